/*
 * Static helpers that return the given listener or merger unchanged through private forwarders, so
 * null passes through as null. FactoryAdapter calls them from create.
 */
package app.util.forwarding;

import graph.SceneGraph;
import listeners.Listener;
import merging.ModelMerger;

public final class IdentityForwarder extends SceneGraph {
    public static Listener identityItem(final Listener listener) {
        return forwardItem(listener);
    }

    public static ModelMerger identitySelector(final ModelMerger selector) {
        return forwardSelector(selector);
    }

    private static ModelMerger forwardSelector(ModelMerger selector) {
        return selector;
    }

    private static Listener forwardItem(Listener listener) {
        return listener;
    }
}
