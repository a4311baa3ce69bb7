package errors;

import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;

/**
 * An accessory could not be hung on its parent object (parent or anchor not found).
 */
public class AccessoryException extends Exception {
    public final LinkedFurniture link;
    public final CompositeObj parent;

    public AccessoryException(LinkedFurniture link, CompositeObj parent, String message) {
        super(message);
        this.link = link;
        this.parent = parent;
    }
}
