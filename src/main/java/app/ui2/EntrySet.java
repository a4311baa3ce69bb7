/*
 * Holds a set of entries that keeps insertion order and ignores duplicates.
 */
package app.ui2;

import java.util.LinkedHashSet;

public final class EntrySet {
    public final LinkedHashSet entries = new LinkedHashSet<>();
}
