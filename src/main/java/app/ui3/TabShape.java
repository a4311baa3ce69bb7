/*
 * Outline shape of a downward arrow, a centred stem with a triangular head, sized on layout and
 * drawn with the caller's paint.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

public final class TabShape implements OutlineShape {

    public final Path path = new Path();

    public final float stemWidth;

    public TabShape(int stemWidth) {
        this.stemWidth = stemWidth;
    }

    @Override // app.ui3.OutlineShape
    public final void layout(int width, int height) {
        float fullHeight = height;
        float halfHeight = fullHeight / 2.0f;
        float centerX = width / 2.0f;
        float stem = this.stemWidth;
        float halfStem = stem / 2.0f;
        // The head is half as wide as four stems, capped so it never goes past the view's edges.
        // For width 100, height 40 and stem 10, the cap is min(50, 20) = 20.
        float min = Math.min(centerX, stem * 2.0f);
        Path path = this.path;
        path.reset();
        // With those numbers the points are (45,0), (45,20), (30,20), (50,40), (70,20), (55,20)
        // and (55,0): the stem fills the top half and the tip touches the bottom centre.
        path.moveTo(centerX - halfStem, 0.0f);
        path.lineTo(centerX - halfStem, halfHeight);
        path.lineTo(centerX - min, halfHeight);
        path.lineTo(centerX, fullHeight);
        path.lineTo(centerX + min, halfHeight);
        path.lineTo(centerX + halfStem, halfHeight);
        path.lineTo(centerX + halfStem, 0.0f);
        path.close();
        // A rotation of 0 degrees, which leaves the path as built.
        Matrix matrix = new Matrix();
        matrix.postRotate(0, width / 2, height / 2);
        path.transform(matrix);
    }

    @Override // app.ui3.OutlineShape
    public final void configurePaint(Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
    }

    @Override // app.ui3.OutlineShape
    public final void draw(Canvas canvas, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // Draws the path from the latest layout call; before any layout the path is empty.
        canvas.drawPath(this.path, paint);
    }
}
