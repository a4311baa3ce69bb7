/*
 * Outlines a view with four L-shaped corner brackets whose arms are a quarter of the view's width
 * long and 6 pixels thick. layout builds the four closed paths from the size, and draw paints them
 * with whatever paint the caller supplies, so layout must run before draw.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class CornerBracketShape implements OutlineShape {
    public final ArrayList paths = new ArrayList(4);

    @Override
    public final void layout(int width, int height) {
        // Every arm, including those on the bottom corners, takes its length from the width; a
        // 200-pixel-wide view gets 50-pixel arms.
        int leg = width / 4;

        Path tl = new Path();
        float lx = leg;
        tl.moveTo(lx, 0.0f);
        tl.lineTo(0.0f, 0.0f);
        tl.lineTo(0.0f, lx);
        tl.lineTo(6.0f, lx);
        tl.lineTo(6.0f, 6.0f);
        tl.lineTo(lx, 6.0f);
        tl.close();
        paths.add(tl);

        Path tr = new Path();
        // Each path traces the outer edges of its corner, steps 6 pixels inward and comes back,
        // giving a solid L when filled.
        float rx = width - leg;
        tr.moveTo(rx, 0.0f);
        tr.lineTo(width, 0.0f);
        tr.lineTo(width, lx);
        tr.lineTo(width - 6, lx);
        tr.lineTo(width - 6, 6.0f);
        tr.lineTo(rx, 6.0f);
        tr.close();
        paths.add(tr);

        Path br = new Path();
        br.moveTo(width, height - leg);
        br.lineTo(width, height);
        br.lineTo(width - leg, height);
        br.lineTo(width - leg, height - 6);
        br.lineTo(width - 6, height - 6);
        br.lineTo(width - 6, height - leg);
        br.close();
        paths.add(br);

        Path bl = new Path();
        bl.moveTo(lx, height);
        bl.lineTo(0.0f, height);
        bl.lineTo(0.0f, height - leg);
        bl.lineTo(6.0f, height - leg);
        bl.lineTo(6.0f, height - 6);
        bl.lineTo(lx, height - 6);
        bl.close();
        paths.add(bl);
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
        // Leaves the paint untouched, so its existing style decides whether the brackets are
        // filled or stroked.
        Intrinsics.checkNotNullParameter(paint, "paint");
    }
}
