/*
 * Holds the chooser and sort currently selected, both null until assigned, plus one set built for
 * concurrent access.
 */
package app.ui2;

import app.configurator.ChooserCallbacks;
import app.configurator.CategoryChildListener;

import com.google.common.collect.Sets;

import java.util.Set;

public final class ChooserState {
    public ChooserCallbacks selectedChooser;
    public CategoryChildListener selectedSort;
    public final Set concurrentSet;

    public ChooserState() {
        // Guava's concurrent hash set is backed by a ConcurrentHashMap, so it rejects null
        // elements.
        Set set = Sets.newConcurrentHashSet();
        concurrentSet = set;
    }
}
