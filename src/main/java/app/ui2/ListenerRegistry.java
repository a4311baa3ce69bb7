/*
 * Holds two plain HashSets, both empty at creation. ProjectIdConsumer iterates pending as
 * RefreshListeners.
 */
package app.ui2;

import java.util.HashSet;

public final class ListenerRegistry {
    public final HashSet listeners = new HashSet<>();
    public final HashSet pending = new HashSet<>();
}
