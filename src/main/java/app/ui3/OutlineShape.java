/*
 * Shapes that size themselves to a view, set up a paint, then draw.
 */
package app.ui3;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface OutlineShape {
    void layout(int width, int height);

    void draw(Canvas canvas, Paint paint);

    void configurePaint(Paint paint);
}
