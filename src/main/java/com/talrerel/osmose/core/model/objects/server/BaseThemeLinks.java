/*
 * Immutable link tying a theme id and a target id to an item described by id, reference,
 * categories and family. BaseTheme reads itemFamily to derive its family, and equality and hash
 * depend only on the link's own id.
 */
package com.talrerel.osmose.core.model.objects.server;

import java.io.Serializable;
import java.util.List;

/**
 * Links a theme with a target and a referred item.
 */
public abstract class BaseThemeLinks implements Serializable {
    private final long id;

    private final long itemId;

    private final String itemReference;

    private final String itemFamily;

    private final long themeId;

    private final long targetId;

    private final boolean hasIncrementalAnchorId;

    /**
     * Stored as given by the constructor; itemCategories() returns this same reference.
     */
    private final List<String> itemCategories;

    public BaseThemeLinks(
            final long id,
            final long themeId,
            final long targetId,
            final long itemId,
            final boolean hasIncrementalAnchorId,
            final String itemReference,
            final List<String> itemCategories,
            final String itemFamily) {
        this.id = id;
        this.themeId = themeId;
        this.targetId = targetId;
        this.hasIncrementalAnchorId = hasIncrementalAnchorId;
        this.itemReference = itemReference;
        this.itemId = itemId;
        this.itemCategories = itemCategories;
        this.itemFamily = itemFamily;
    }

    public boolean hasIncrementalAnchorId() {
        return this.hasIncrementalAnchorId;
    }

    public long id() {
        return id;
    }

    public long themeId() {
        return themeId;
    }

    public long targetId() {
        return targetId;
    }

    public long itemId() {
        return itemId;
    }

    public String itemReference() {
        return itemReference;
    }

    public List<String> itemCategories() {
        return itemCategories;
    }

    /**
     * BaseTheme.family() takes the first non-null value across its links; null means this link
     * supplies no family.
     */
    public String itemFamily() {
        return itemFamily;
    }

    @Override
    public boolean equals(final Object other) {
        // Exact class and own id only; theme, target and item ids are ignored.
        return other != null
                && other.getClass() == getClass()
                && ((BaseThemeLinks) other).id() == this.id();
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the id.
        return (int) id();
    }
}
