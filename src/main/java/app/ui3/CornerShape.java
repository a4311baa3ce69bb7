/*
 * Outlines a view with four L-shaped corner marks whose arm length and thickness are fixed at
 * construction. The constructor creates the four paths once, and each layout resets and retraces
 * them, so repeated layouts replace the geometry rather than adding to it; draw then paints them
 * with the caller's paint.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class CornerShape implements OutlineShape {
    /**
     * Length of each arm in pixels, measured from the corner along both edges.
     */
    public final float armLength;
    public final float thickness;
    public final ArrayList paths = new ArrayList(4);

    /**
     * Allocates all four paths up front in the order top-left, top-right, bottom-right,
     * bottom-left, which layout relies on when it reads indexes 0 to 3.
     */
    public CornerShape(int armLength, int thickness) {
        this.armLength = armLength;
        this.thickness = thickness;
        paths.add(new Path());
        paths.add(new Path());
        paths.add(new Path());
        paths.add(new Path());
    }

    @Override
    public final void layout(int width, int height) {
        // Top-left: from the end of the top arm to the corner, down the left arm, then back along
        // the inner edge offset by thickness.
        Path path = (Path) paths.get(0);
        Intrinsics.checkNotNullExpressionValue(path, "get(...)");
        path.reset();
        float armLength = this.armLength;
        path.moveTo(armLength, 0.0f);
        path.lineTo(0.0f, 0.0f);
        path.lineTo(0.0f, armLength);
        float thickness = this.thickness;
        path.lineTo(thickness, armLength);
        path.lineTo(thickness, thickness);
        path.lineTo(armLength, thickness);
        path.close();
        Path path2 = (Path) paths.get(1);
        Intrinsics.checkNotNullExpressionValue(path2, "get(...)");
        Path path3 = path2;
        path3.reset();
        float right = width;
        // With width 200, armLength 30 and thickness 6, the top-right path runs (170,0) to (200,0)
        // to (200,30) to (194,30) to (194,6) to (170,6) and closes.
        path3.moveTo(right - armLength, 0.0f);
        path3.lineTo(right, 0.0f);
        path3.lineTo(right, armLength);
        path3.lineTo(right - thickness, armLength);
        path3.lineTo(right - thickness, thickness);
        path3.lineTo(right - armLength, thickness);
        path3.close();
        Path path4 = (Path) paths.get(2);
        Intrinsics.checkNotNullExpressionValue(path4, "get(...)");
        Path path5 = path4;
        path5.reset();
        float bottom = height;
        path5.moveTo(right, bottom - armLength);
        path5.lineTo(right, bottom);
        path5.lineTo(right - armLength, bottom);
        path5.lineTo(right - armLength, bottom - thickness);
        path5.lineTo(right - thickness, bottom - thickness);
        path5.lineTo(right - thickness, bottom - armLength);
        path5.close();
        Path path6 = (Path) paths.get(3);
        Intrinsics.checkNotNullExpressionValue(path6, "get(...)");
        path6.reset();
        path6.moveTo(armLength, bottom);
        path6.lineTo(0.0f, bottom);
        path6.lineTo(0.0f, bottom - armLength);
        path6.lineTo(thickness, bottom - armLength);
        path6.lineTo(thickness, bottom - thickness);
        path6.lineTo(armLength, bottom - thickness);
        path6.close();
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            canvas.drawPath((Path) it.next(), paint);
        }
    }

    @Override
    public final void configurePaint(Paint paint) {
        // No paint settings are applied, so the caller's style decides whether the marks are
        // filled or stroked.
        Intrinsics.checkNotNullParameter(paint, "paint");
    }
}
