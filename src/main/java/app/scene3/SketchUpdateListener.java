/*
 * Forwards each pose matrix to RoomSketchObj.dispatchUpdate, which runs the owning sketch's
 * private update step.
 */
package app.scene3;

import app.geometry2.Matrix42;

public final class SketchUpdateListener implements UpdateListener {
    public final RoomSketchObj owner;

    public SketchUpdateListener(RoomSketchObj sketch) {
        this.owner = sketch;
    }

    @Override
    public void onChange(Matrix42 matrix) {
        RoomSketchObj.dispatchUpdate(this.owner, matrix);
    }
}
