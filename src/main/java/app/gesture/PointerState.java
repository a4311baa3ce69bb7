/*
 * Holds one pointer's position plus an updated flag that gestures set on each move and clear after
 * checking all pointers. The second constructor copies the coordinates from the given vector.
 */
package app.gesture;

import app.geometry.Vec2;

public final class PointerState {
    public boolean updated;
    public final Vec2 position = new Vec2();

    public PointerState() {
        PointerState.this.position.x = 0.0F;
        PointerState.this.position.y = 0.0F;
    }

    public PointerState(Vec2 position) {
        float x = position.x;
        float y = position.y;
        this.position.x = x;
        this.position.y = y;
    }
}
