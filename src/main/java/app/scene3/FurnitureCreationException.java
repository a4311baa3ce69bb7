/*
 * Wraps a failure raised while creating a CompositeObj furniture item and keeps the cause.
 */
package app.scene3;

import app.core.ValueUtils;

public final class FurnitureCreationException extends FurnitureException {

    public /* synthetic */ FurnitureCreationException(CompositeObj furnitureObj, Throwable cause, CollisionModeMap collisionModeMap) {
        // The message is the fixed prefix, the furniture's name and "::[", followed by the modelId
        // and "]:", joined by ValueUtils.appendLongString.
        super(
                ValueUtils.appendLongString(
                        new StringBuilder(
                                "An error occurred during the creation of the Furniture ").append(
                                furnitureObj.getName()).append("::["),
                        furnitureObj.modelId,
                        "]:"
                ),
                cause
        );
    }
}
