package adapter;

import app.util2.CommonUtils;

import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.IHeader;

/**
 * Visible header item that never expands or collapses and cannot be selected.
 */
public abstract class StaticContentItem extends AbstractExpandableHeaderItem implements SectionableItem, IHeader {
    public final Comparable value;

    public StaticContentItem(Comparable content) {
        this.value = content;
        // The flag is set to false and later to true; the final state is expanded.
        super.mExpanded = false;
        super.setHidden(false);
        super.mExpanded = true;
        super.setSelectable(false);
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        SectionableItem sectionableItem = (SectionableItem) obj;
        // Orders by content; a null value throws NullPointerException.
        return this.value.compareTo(sectionableItem.content());
    }

    @Override // adapter.SectionableItem
    public final Comparable content() {
        return this.value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            // Casting a non-StaticContentItem throws and is caught, so such objects are simply
            // unequal.
            if (!CommonUtils.equalsNullable(this.value, ((StaticContentItem) obj).value)) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Consistent with equals only while value is not null; a null value throws here.
        return this.value.hashCode();
    }

    @Override // adapter.SectionableItem
    public final ItemType type() {
        return ItemType.OTHER;
    }
}
