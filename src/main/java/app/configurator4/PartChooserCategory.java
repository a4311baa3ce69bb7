/*
 * A node in a tree of part chooser categories that holds either child categories or chooser items,
 * along with display data and a resolved photo path. It orders itself by category type and then,
 * for DEFAULT, by sort key. Adding a child of one kind to a node that already holds the other kind
 * only prints a warning, so callers must keep the two apart.
 */
package app.configurator4;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import com.talrerel.osmose.core.model.objects.server.Document;
import com.talrerel.osmose.core.model.objects.server.Photo;
import kotlin.jvm.internal.Intrinsics;
import app.util2.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PartChooserCategory implements Serializable, Comparable {
    public final String displayName;
    /**
     * Mutable and matched by findById, but left out of equals and hashCode.
     */
    public long id;
    public List<PartChooserItem> items;
    public final String photoPath;
    public final boolean enabled;
    public final String sortKey;
    /**
     * Raw list; findById casts each element to PartChooserCategory, so anything else stored here
     * fails during a search.
     */
    public List subCategories;
    public final CategoryType type;
    public ChooserSectionGroup section;

    static {
        new ConstructorMarker(null);
    }

    public PartChooserCategory(CategoryType categoryType, long id, boolean enabled, String sortKey, String displayName, Photo photo) {
        this.type = categoryType;
        this.enabled = enabled;
        this.id = id;
        this.sortKey = sortKey;
        this.displayName = displayName;
        this.subCategories = new ArrayList();
        this.items = new ArrayList();
        Document document;
        // Resolved once here: null when there is no photo or it has no document form, otherwise
        // the path or URL given by Model.files().
        this.photoPath = photo != null && (document = photo.asDocument()) != null ? Model.files().filePathOrUrl(document) : null;
    }

    public PartChooserCategory() {
        // Defaults: DEFAULT type, id -1, enabled, empty sort key and name, no photo.
        this(CategoryType.DEFAULT, -1L, true, "", "", null);
    }

    public final void addItem(PartChooserItem item) {
        // The check only warns; the item is still added, so a node can end up with both items and
        // sub-categories.
        if (!((Collection) this.subCategories).isEmpty()) {
            System.err.println("Cannot add child item to part chooser category : this category already contains sub-categories");
        }
        this.items.add(item);
    }

    @Override
    public final int compareTo(Object obj) {
        PartChooserCategory partChooserCategory = (PartChooserCategory) obj;
		Intrinsics.checkNotNullParameter(partChooserCategory, "other");
		CategoryType categoryType = this.type;
		// The primary key is the type's declaration order, e.g. a SHADES category sorts after any
		// DEFAULT one whatever the sort keys.
		int compareNullable = CommonUtils.compareNullable(Integer.valueOf(categoryType.ordinal()), Integer.valueOf(partChooserCategory.type.ordinal()));
		if (compareNullable == 0) {
			// On a tie, DEFAULT falls back to the sort key. ACCESSORIES and SHADES go through
			// compareNullable on two nulls, so none of their fields affects the order.
			switch (categoryType) {
				case DEFAULT:
					compareNullable = CommonUtils.compareStrings(this.sortKey, partChooserCategory.sortKey);
					break;
				case ACCESSORIES:
				case SHADES:
					compareNullable = CommonUtils.compareNullable(null, null);
					break;
				default:
					throw new IllegalArgumentException("Unsupported category type : " + categoryType);
			}
		}
		return compareNullable;
	}

    public final void addSubCategory(PartChooserCategory subCategory) {
        Intrinsics.checkNotNullParameter(subCategory, "subCategory");
        if (!((Collection) this.items).isEmpty()) {
            System.err.println("Cannot add sub-category to part chooser category : this category already contains child items");
        }
        this.subCategories.add(subCategory);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !Intrinsics.areEqual((Object) obj.getClass(), (Object) PartChooserCategory.class)) {
            return false;
        }
        PartChooserCategory partChooserCategory = (PartChooserCategory) obj;
		// Only type and sortKey are compared among the fields; id, name, items and children play
		// no part.
		if (!CommonUtils.equalsNullable(this.type, partChooserCategory.type)) {
			return false;
		}
		if (!CommonUtils.equalsNullable(this.sortKey, partChooserCategory.sortKey)) {
			return false;
		}
		return CommonUtils.equalsNullable(null, null);
	}

    public final PartChooserCategory findById(long j) {
        // Pre-order depth-first search: this node first, then each sub-category subtree in list
        // order. The first match wins, so a duplicate id found later is never returned.
        if (this.id == j) {
            return this;
        }
        for (PartChooserCategory partChooserCategory : (List<PartChooserCategory>) this.subCategories) {
            PartChooserCategory partChooserCategory2 = partChooserCategory.findById(j);
            if (partChooserCategory2 != null) {
                return partChooserCategory2;
            }
        }
        return null;
    }

    public final boolean hasSubCategories() {
        return !((Collection) this.subCategories).isEmpty();
    }

    @Override
    public final int hashCode() {
        // The hash covers the same fields as equals.
        return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, this.type), this.sortKey), null), null);
    }

    @Override
    public final String toString() {
        return this.displayName;
    }
}
