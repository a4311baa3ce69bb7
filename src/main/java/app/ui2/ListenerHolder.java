/*
 * Holds one plain, unsynchronized HashSet of items, empty at creation.
 */
package app.ui2;

import java.util.HashSet;

public final class ListenerHolder {
    public final HashSet items = new HashSet<>();
}
