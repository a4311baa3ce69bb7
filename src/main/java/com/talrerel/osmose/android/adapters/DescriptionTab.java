/*
 * Identifies one section of a furniture description by its kind and its position. Tabs sort by
 * index alone, while equality and hashing use both kind and index.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs;

import java.io.Serializable;

import app.util2.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionTab implements Comparable, Serializable {
    public final FurnitureDescTabs type;
    public final int index;

    public DescriptionTab(FurnitureDescTabs furnitureDescTabs, int num) {
        Intrinsics.checkNotNullParameter(furnitureDescTabs, "type");
        this.type = furnitureDescTabs;
        this.index = num;
    }

    @Override
    public int compareTo(Object obj) {
        // A non-DescriptionTab argument throws ClassCastException here. A null argument passes the
        // cast and is rejected by the check on the next line.
        DescriptionTab descriptionTab = (DescriptionTab) obj;
        Intrinsics.checkNotNullParameter(descriptionTab, "other");
        // Type plays no part in ordering: (DETAILS, 2) and (ALBUM, 2) compare as 0 even though
        // equals returns false for them.
        return Intrinsics.compare(this.index, descriptionTab.index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DescriptionTab)) {
            return false;
        }
        DescriptionTab other = (DescriptionTab) obj;
        if (!CommonUtils.areEqual(this.type, other.type)) {
            return false;
        }
        return CommonUtils.areEqual(this.index, other.index);
    }

    @Override
    public final int hashCode() {
        // Mixes type first and then index, the same two fields equals compares, so equal tabs
        // produce the same hash.
        return CommonUtils.combineHash(CommonUtils.combineHash(0, this.type), this.index);
    }
}
