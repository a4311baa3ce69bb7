/*
 * Header item for the flexible adapter that starts hidden and unselectable and is keyed by the
 * Comparable content it is built with. Ordering, equality and hashing all rest on that content, so
 * two hidden headers built from equal content count as the same key.
 */
package adapter;

import app.util2.CommonUtils;

import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IHeader;

public abstract class HiddenItem extends AbstractHeaderItem implements SectionableItem, IHeader {
    public final Comparable value;

    public HiddenItem(Comparable content) {
        this.value = content;
        // Set once here, so the header is kept in the adapter without being shown or selectable.
        super.setHidden(true);
        super.setSelectable(false);
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        // Throws ClassCastException for anything that is not a SectionableItem; ordering uses
        // content alone.
        SectionableItem sectionableItem = (SectionableItem) obj;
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
            // For a HiddenItem, the type test below always passes, because type() is final and
            // returns OTHER.
            if (!(obj instanceof HiddenItem)) {
                return false;
            }
            SectionableItem sectionableItem = (SectionableItem) obj;
            // Any HiddenItem of type OTHER with equal content is equal, including those of
            // other classes.
            if (CommonUtils.equalsNullable(ItemType.OTHER, sectionableItem.type()) && CommonUtils.equalsNullable(this.value, sectionableItem.content())) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Follows equals by hashing the content, so value must be non-null here.
        return this.value.hashCode();
    }

    @Override // adapter.SectionableItem
    public final ItemType type() {
        return ItemType.OTHER;
    }
}
