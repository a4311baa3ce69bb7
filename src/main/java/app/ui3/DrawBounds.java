/*
 * Holds an outer and an inner rectangle and a path, allocated once for reuse.
 */
package app.ui3;

import android.graphics.Path;
import android.graphics.Rect;

public final class DrawBounds {

    public final Rect bounds = new Rect();

    public final Rect innerBounds = new Rect();

    public final Path path = new Path();
}
