/*
 * Holds one selectable furniture variant of a catalog and exposes its name and position to
 * ItemSorting through the Sortable hooks. Equality and hashing rest on the id alone. Ordering
 * first checks the ids, then lets the catalog's furniture-variant sorting decide among distinct
 * variants.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.objects.runtime.ItemSorting;

import java.io.Serializable;
import java.math.BigDecimal;

import app.util2.CommonUtils;

public class FurnitureVariant implements Comparable<FurnitureVariant>, Serializable, ItemSorting.Sortable {
    private final Catalog catalog;
    private final String name;
    private final String reference;
    private final int position;
    /**
     * Flags the variant marked as default; this class only stores and reports it.
     */
    private final boolean isDefault;

    // Locked attributes
    private final long id;

    public FurnitureVariant(
            final long id,
            final Catalog catalog,
            final String reference,
            final String name,
            final int position,
            final boolean isDefault) {
        this.id = id;
        this.catalog = catalog;
        this.name = name;
        this.reference = reference;
        this.position = position;
        this.isDefault = isDefault;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        // Only exact FurnitureVariant instances can be equal, so a subclass instance never equals
        // a base one.
        if ((o == null) || (o.getClass() != FurnitureVariant.class)) return false;
        final FurnitureVariant other = (FurnitureVariant) o;
        return CommonUtils.equalsNullable(this.id, other.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id only, matching equals, so variants with the same id hash alike whatever
        // their names.
        return CommonUtils.combineHash(0, id);
    }

    @Override
    public BigDecimal sortingPrice() {
        return BigDecimal.ZERO;
    }

    @Override
    public int compareTo(final FurnitureVariant other) {
        // Same ids give 0 at once, keeping ordering consistent with equals. For distinct ids the
        // catalog's furnitureVariants sorting is consulted, and the id comparison breaks only a
        // tie it reports. This needs catalog to be non-null whenever ids differ.
        int c = CommonUtils.compareNullable(this.id, other.id);
        if (c != 0) {
            final int s = ItemSorting.compare(this, other, catalog.sorting().furnitureVariants);
            if (s != 0) return s;
        }
        return c;
    }

    public long id() {
        return this.id;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public String name() {
        return this.name;
    }

    @SuppressWarnings("WeakerAccess")
    public String reference() {
        return this.reference;
    }

    @Override
    public String sortingFamily() {
        return "";
    }

    @Override
    public String sortingName() {
        return name;
    }

    @Override
    public int sortingPosition() {
        return position;
    }

    @Override
    public String toString() {
        return name;
    }
}
