/*
 * Header item for the flexible adapter that can expand, starts visible and expanded, cannot be
 * selected, and is keyed by its Comparable content. Subclasses supply the view holder and bind
 * their content. The other holder callbacks pass straight to the library's behaviour. Equality and
 * hashing follow the content, and ordering compares it with any other sectionable item's content.
 */
package adapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.util2.CommonUtils;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.IHeader;

public abstract class StaticContentItem extends AbstractExpandableHeaderItem implements SectionableItem {
    public final Comparable value;

    public StaticContentItem(Comparable content) {
        this.value = content;
        super.mExpanded = false;
        super.setHidden(false);
        // This overrides the false set above, so every instance starts expanded.
        super.mExpanded = true;
        super.setSelectable(false);
    }

    // The raw supertype's holder members, declared over RecyclerView.ViewHolder so that Kotlin
    // subclasses can override them.
    @Override
    public abstract RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter);

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // A static header binds nothing of its own; subclasses bind their content.
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        // Pure pass-through, kept so the override is declared over RecyclerView.ViewHolder.
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public void onViewAttached(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        super.onViewAttached(adapter, holder, position);
    }

    @Override
    public void onViewDetached(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        super.onViewDetached(adapter, holder, position);
    }

    // The same members over the header's own holder type, the raw supertype's view of them for Kotlin.
    public void bindViewHolder(FlexibleAdapter adapter, ExpandableViewHolder holder, int position, List payloads) {
        // The cast makes the call resolve to the RecyclerView.ViewHolder overload, which
        // subclasses override. Without it, overload resolution would choose this same method and
        // recurse.
        bindViewHolder(adapter, (RecyclerView.ViewHolder) holder, position, payloads);
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        SectionableItem sectionableItem = (SectionableItem) obj;
        // Throws ClassCastException for non-sectionable items; only content decides the order.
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
            // A non-StaticContentItem fails the cast and the catch returns false. So only
            // StaticContentItems with equal values match, whatever their subclass.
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
        // Tracks equals by hashing only the content; value must be non-null.
        return this.value.hashCode();
    }

    @Override // adapter.SectionableItem
    public final ItemType type() {
        return ItemType.OTHER;
    }
}
