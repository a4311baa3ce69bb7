package app.exceptions;

import app.errors.SceneException;
import app.scene3.LinkedFurniture;

/**
 * Thrown when an accessory finds no free place: it is not attached to its slot, or it collides
 * with another object of the scene.
 */
public final class AccessoryPlacementException extends SceneException {
    public final LinkedFurniture accessory;
    public final Object slot;

    public AccessoryPlacementException(LinkedFurniture accessory, Object slot) {
        super("No free location for the accessory");
        this.accessory = accessory;
        this.slot = slot;
    }
}
