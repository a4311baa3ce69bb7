package app.ui.drawer;

import android.view.View;

import java.util.List;

import adapter.SectionItem;
import app.menu.MenuItem2;
import com.talrerel.osmose.android.monsieurmeuble.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * An entry of the drawer menu: a destination ({@link MenuItem2}) or, with an int content, the footer
 * after every destination. Two entries with the same content are equal, so a destination finds its
 * entry in the adapter.
 */
public final class MenuEntry extends SectionItem {
    public final MenuAdapter adapter;

    public MenuEntry(MenuAdapter adapter, MenuItem2 item) {
        super(item);
        this.adapter = adapter;
    }

    public MenuEntry(MenuAdapter adapter, int footerIndex) {
        super(footerIndex);
        this.adapter = adapter;
    }

    /** The destination, or null for the footer. */
    public MenuItem2 getDestination() {
        return content instanceof MenuItem2 ? (MenuItem2) content : null;
    }

    @Override
    public final int getLayoutResInternal() {
        return content instanceof MenuItem2 ? R.layout.item_drawer : R.layout.item_drawer_footer;
    }

    @Override
    public void bindViewHolderInternal(FlexibleAdapter adapter, FlexibleViewHolder holder, int position, List payloads) {
        DrawerItemViewHolder viewHolder = (DrawerItemViewHolder) holder;
        MenuItem2 item = getDestination();
        if (item != null && viewHolder.title != null) {
            viewHolder.title.setText(item.getLabelRes());
            viewHolder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            viewHolder.itemView.setActivated(this.adapter.isSelected(position));
        }
    }

    @Override
    public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter adapter, View itemView) {
        return new DrawerItemViewHolder(itemView, adapter, true);
    }

    @Override
    public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter adapter, View itemView) {
        return new DrawerItemViewHolder(itemView, adapter, !(content instanceof MenuItem2));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MenuEntry && content.equals(((MenuEntry) other).content);
    }

    @Override
    public int hashCode() {
        return content.hashCode();
    }
}
