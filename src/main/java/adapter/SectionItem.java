package adapter;

import android.view.View;

import java.util.List;
import java.util.Objects;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Base of the app's list items: an item wraps one content value, or is a placeholder built from a
 * position (no content yet, shown with the empty view holder). Subclasses give the layout, the two
 * view holders and the binding through the *Internal methods; placeholders are never bound.
 *
 * @param <T> the wrapped content
 */
@SuppressWarnings("rawtypes")
public abstract class SectionItem<T> extends AbstractFlexibleItem implements SectionableItem {

    /** The wrapped value; for a placeholder, its position (an Integer). */
    public final T content;
    /** True for a placeholder built from a position. */
    public final boolean placeholder;
    /** The position a placeholder was built for, -1 for an item with content. */
    public final int index;

    public SectionItem(T content) {
        this.content = content;
        this.placeholder = false;
        this.index = -1;
    }

    /**
     * A placeholder for the given position.
     *
     * @param enabled whether the placeholder's row reacts to touches
     * @param index the position the placeholder stands for
     * @param selectable whether the placeholder can be selected
     */
    @SuppressWarnings("unchecked")
    public SectionItem(boolean enabled, int index, boolean selectable) {
        this.content = (T) Integer.valueOf(index);
        this.placeholder = true;
        this.index = index;
        setEnabled(enabled);
        setSelectable(selectable);
    }

    /** A placeholder for the given position that cannot be selected. */
    public SectionItem(boolean enabled, int index) {
        this(enabled, index, false);
    }

    /** Same as {@link #SectionItem(boolean, int, boolean)} with the position first. */
    public SectionItem(int index, boolean enabled, boolean selectable) {
        this(enabled, index, selectable);
    }

    /** The layout of this item's row. */
    public abstract int getLayoutResInternal();

    /** The view holder of a row showing content. */
    public abstract FlexibleViewHolder createViewHolderInternal(FlexibleAdapter<?> adapter, View view);

    /** The view holder of a placeholder's row. */
    public abstract FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter<?> adapter, View view);

    /** Shows the content in the holder (never called for a placeholder). */
    public abstract void bindViewHolderInternal(
            FlexibleAdapter<?> adapter, FlexibleViewHolder holder, int position, List<Object> payloads);

    public final boolean isPlaceholder() {
        return placeholder;
    }

    @Override
    public final int getLayoutRes() {
        return getLayoutResInternal();
    }

    @Override
    public final FlexibleViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return placeholder
                ? createEmptyViewHolderInternal(adapter, view)
                : createViewHolderInternal(adapter, view);
    }

    @Override
    public final void bindViewHolder(
            FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        if (!placeholder) {
            bindViewHolderInternal(adapter, (FlexibleViewHolder) holder, position, payloads);
        }
    }

    @Override
    public Comparable content() {
        return content instanceof Comparable ? (Comparable) content : null;
    }

    @Override
    public ItemType type() {
        return ItemType.OTHER;
    }

    /**
     * Items sort by type (headers, then content, then footers), then by content when both contents
     * are of one comparable class, then by placeholder position; anything else keeps its order.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(Object other) {
        if (!(other instanceof SectionableItem)) {
            return 0;
        }
        SectionableItem item = (SectionableItem) other;
        int byType = Integer.compare(rank(type()), rank(item.type()));
        if (byType != 0) {
            return byType;
        }
        Comparable mine = content();
        Comparable theirs = item.content();
        if (mine != null && theirs != null && mine.getClass() == theirs.getClass()) {
            return mine.compareTo(theirs);
        }
        return 0;
    }

    private static int rank(ItemType type) {
        if (type == ItemType.HEADER) {
            return 0;
        }
        return type == ItemType.FOOTER ? 2 : 1;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        SectionItem<?> item = (SectionItem<?>) other;
        return placeholder == item.placeholder && Objects.equals(content, item.content);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(content);
    }
}
