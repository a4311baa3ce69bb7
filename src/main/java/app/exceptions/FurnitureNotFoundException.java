package app.exceptions;

import app.errors.SceneException;

/**
 * Thrown by a command whose furniture id is not in the scene.
 */
public final class FurnitureNotFoundException extends SceneException {
    public FurnitureNotFoundException(String message) {
        super(message);
    }
}
