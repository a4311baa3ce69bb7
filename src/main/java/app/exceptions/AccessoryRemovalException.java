package app.exceptions;

import app.errors.SceneException;

/**
 * Thrown when an accessory cannot be removed from an object of the scene.
 */
public final class AccessoryRemovalException extends SceneException {
    public final String accessoryId;
    public final Object owner;

    public AccessoryRemovalException(String accessoryId, Object owner, String message) {
        super(message);
        this.accessoryId = accessoryId;
        this.owner = owner;
    }
}
