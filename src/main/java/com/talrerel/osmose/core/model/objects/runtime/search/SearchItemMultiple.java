/*
 * A multi-choice search entry that keeps a selected flag for each tag and one sub-item for each
 * tag. It also holds a built-in default tag whose negative id marks the "no specific choice"
 * entry. The default flag is kept true exactly when no real tag (id >= 0) is selected, and
 * loadSelection and setSelected recompute it after each change. setSelected also forwards each
 * change to a ShadeSearch through addTag and removeTag, keyed by this item's position.
 */
package com.talrerel.osmose.core.model.objects.runtime.search;

import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.ServerTag;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public class SearchItemMultiple extends SearchItem {

    private final SortedMap<ServerTag, Boolean> choices = new TreeMap<>();
    private boolean isExpanded;
    private final ServerTag defaultTag;
    private final TreeSet<SearchItemMultipleSubItem> subItems = new TreeSet<>();

    public SearchItemMultiple(Catalog catalog, String defaultLabel,
            String label,
            int position) {
        super(SearchItemType.MULTIPLE, position, label);
        // Long.MIN_VALUE as the id puts the default tag on the negative side of every id < 0 / id
        // >= 0 test below, so it is never counted as a real selection.
        this.defaultTag = new ServerTag(Long.MIN_VALUE, defaultLabel, catalog, Integer.MIN_VALUE);
        choices.put(defaultTag, true);
        subItems.add(new SearchItemMultipleSubItem(this, defaultTag, position + 1, true));
    }

    public void addChoices(List<ServerTag> choices) {
        // Numbering goes on after the sub-items already present. For example, an item at position
        // 10 holds only the default sub-item at 11, so the first added choice gets 12, the next
        // 13, and so on.
        int i = position + 1 + this.subItems.size();
        for (ServerTag choice : choices) {
            this.choices.put(choice, false);
            subItems.add(new SearchItemMultipleSubItem(this, choice, i++));
        }
    }

    public Map<ServerTag, Boolean> choices() {
        return choices;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isSelected(SearchItemMultipleSubItem item) {
        // A tag that is not in the choices map gives null here, and unboxing that null throws
        // NullPointerException.
        return choices.get(item.tag());
    }

    public void loadSelection(List<Long> tagIds) {
        for (Map.Entry<ServerTag, Boolean> entry : choices.entrySet()) {
            // Only real tags take their state from the id list; the default flag is set afterwards
            // from the resulting count.
            if (entry.getKey().id() >= 0L)
                entry.setValue(tagIds.contains(entry.getKey().id()));
        }
        choices.put(defaultTag, selectedItemsCount() <= 0);
    }

    @Override
    public void reset() {
        for (Map.Entry<ServerTag, Boolean> entry : choices.entrySet()) {
            // Brings back the initial state: negative-id tags (the default) become selected and
            // real tags unselected. The ShadeSearch is not told.
            entry.setValue(entry.getKey().id() < 0L);
        }
    }

    public int selectedItemsCount() {
        int result = 0;
        for (Map.Entry<ServerTag, Boolean> entry : choices.entrySet()) {
            if (entry.getKey().id() >= 0L && entry.getValue()) result += 1;
        }
        return result;
    }

    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public void setSelected(
            ServerTag tag, boolean selected, ShadeSearch search) {
        // Choosing the default clears every selected real tag and removes each one from the
        // search. Unchoosing the default changes nothing in the search.
        if (tag.id() < 0L) {
            if (selected) {
                for (Map.Entry<ServerTag, Boolean> entry : choices.entrySet()) {
                    if (entry.getKey().id() >= 0L && entry.getValue()) {
                        entry.setValue(false);
                        search.removeTag(position, entry.getKey().id());
                    }
                }
            }
        } else if (selected) {
            search.addTag(position, tag.id());
        } else {
            search.removeTag(position, tag.id());
        }

        // Only tags already in the map are stored, but the search above has been updated either
        // way.
        if (choices.containsKey(tag)) choices.put(tag, selected);
        // For example, after the last real tag is unselected the count is 0, so the default
        // becomes selected again.
        choices.put(defaultTag, selectedItemsCount() <= 0);
    }

    public Set<SearchItemMultipleSubItem> subItems() {
        return subItems;
    }
}
