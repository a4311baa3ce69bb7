/*
 * Draws a dashed rectangle whose aspect ratio comes from the configured whitepage size, sized to
 * fit the view and centred horizontally. layout reads the setting each time it runs,
 * configurePaint turns the paint into a dashed stroke, and draw strokes the stored path.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import app.core.AppComponents;
import app.context.AppContext;
import app.core3.ArModeConfiguration;
import app.geometry.Vec2;
import kotlin.jvm.internal.Intrinsics;

public final class DashedLineShape implements OutlineShape {
    public final Path path = new Path();
    public final float strokeWidth;

    public DashedLineShape(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final void layout(int width, int height) {
        Vec2 ratio = ((ArModeConfiguration) AppContext.getSettingsStore()).getWhitepageSize();
        float ratioY = ratio.y;
        float ratioX = ratio.x;
        // Fit a rectangle of the configured aspect ratio into the view, anchored to the bottom
        int fitHeight = (int) ((width * ratioY) / ratioX);
        int fitWidth;
        if (fitHeight > height) {
            fitWidth = (int) ((ratioX * height) / ratioY);
            fitHeight = height;
        } else {
            fitWidth = width;
        }
        int top = height - fitHeight;
        int left = (width - fitWidth) / 2;
        path.reset();
        float leftX = left;
        float bottomY = height;
        path.moveTo(leftX, bottomY);
        float rightX = width - left;
        path.lineTo(rightX, bottomY);
        float topY = top;
        path.lineTo(rightX, topY);
        path.lineTo(leftX, topY);
        path.close();
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        canvas.drawPath(path, paint);
    }

    @Override
    public final void configurePaint(Paint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Dashes and gaps are each 20 pixels long, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{20.0f, 20.0f}, 0.0f));
    }
}
