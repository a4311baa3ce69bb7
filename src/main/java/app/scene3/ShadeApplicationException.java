/*
 * Wraps a failure while applying a shade descriptor to a CompositeObj and keeps the cause. The
 * message names the shade in quotes, then the furniture's modelId, joined by
 * ValueUtils.appendLongString.
 */
package app.scene3;

import app.core.ValueUtils;
import app.descriptors.Descriptor;

public final class ShadeApplicationException extends FurnitureException {

    public /* synthetic */ ShadeApplicationException(Descriptor descriptor,
            CompositeObj furnitureObj, Throwable cause, CollisionModeMap collisionModeMap) {
        super(
                ValueUtils.appendLongString(
                        new StringBuilder(
                                "An error occured when applying the shade \"").append(
                                descriptor.name).append("\" on furniture "),
                        furnitureObj.modelId,
                        ":"
                ),
                cause
        );
    }
}
