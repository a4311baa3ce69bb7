package app.util.forwarding;

import platform.Provider;

/**
 * Provider that defers to IdentityForwarder; kind 0 yields the MeshSource value, any other kind the
 * Listener value, both returned unchanged.
 */
public final class FactoryAdapter implements Provider {
    public final Object value;
    public final int kind;

    public FactoryAdapter(final Object object, int kind) {
        this.kind = kind;
        this.value = object;
    }

    @Override
    public final Object create() {
        // The cast matches kind, so a value of the wrong type for its kind throws
        // ClassCastException here.
        switch (this.kind) {
            case 0:
                return IdentityForwarder.identitySelector((merging.ModelMerger) this.value);
            default:
                return IdentityForwarder.identityItem((listeners.Listener) this.value);
        }
    }
}
