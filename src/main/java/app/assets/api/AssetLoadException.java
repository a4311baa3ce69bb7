package app.assets.api;

import app.descriptors.Descriptor;
import app.exceptions.ContextException;

/**
 * An asset could not be loaded (kind 0) or, once loaded, could not be read back (kind 1).
 */
public class AssetLoadException extends ContextException {
    public final Descriptor descriptor;
    public final int kind;

    public AssetLoadException(Descriptor descriptor, Throwable cause, int kind) {
        super(AssetLoadException.class,
                (kind == 0 ? "Could not load the asset " : "Could not get the asset ")
                        + descriptor.name + " (" + descriptor.type.getSimpleName() + ")"
                        + (cause != null ? ": " : ""),
                cause);
        this.descriptor = descriptor;
        this.kind = kind;
    }
}
