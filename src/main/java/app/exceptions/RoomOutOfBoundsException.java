package app.exceptions;

import app.errors.SceneException;
import app.scene3.CompositeObj;

/**
 * Thrown when a placed object does not fit in the room of the scene and cannot be pushed inside.
 */
public final class RoomOutOfBoundsException extends SceneException {
    public final CompositeObj object;

    public RoomOutOfBoundsException(CompositeObj object) {
        super("Object does not fit in the room");
        this.object = object;
    }
}
