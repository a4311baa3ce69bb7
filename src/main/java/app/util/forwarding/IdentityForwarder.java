package app.util.forwarding;

import inject.ModuleBase;
import providers.Listener;
import providers.MeshSource;

/**
 * Module whose provider methods hand back their argument unchanged, so a bound instance is exposed
 * as itself.
 */
public final class IdentityForwarder extends ModuleBase {
    public static Listener identityItem(final Listener listener) {
        return forwardItem(listener);
    }

    public static MeshSource identitySelector(final MeshSource selector) {
        return forwardSelector(selector);
    }

    /**
     * Returns the same reference; no copy or wrapping happens.
     */
    private static MeshSource forwardSelector(MeshSource selector) {
        return selector;
    }

    private static Listener forwardItem(Listener listener) {
        return listener;
    }
}
