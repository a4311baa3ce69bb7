package input;

import app.geometry.Vec2;

/**
 * One touch on the 3D view: its screen position, the id of the finger and the button.
 */
public final class TouchEvent {
    public final Vec2 position;
    public final int pointerId;
    public final Pointer pointer;

    public TouchEvent(int x, int y, int pointerId, Pointer pointer) {
        this.position = new Vec2(x, y);
        this.pointerId = pointerId;
        this.pointer = pointer;
    }
}
