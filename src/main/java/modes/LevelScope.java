/*
 * Extends ShapeStyle with one integer level, fixed at construction.
 */
package modes;

import app.canvas.ShapeStyle;

public final class LevelScope extends ShapeStyle {
    public final int level;

    public LevelScope(int level) {
        super();
        this.level = level;
    }
}
