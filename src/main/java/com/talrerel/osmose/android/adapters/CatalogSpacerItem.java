package com.talrerel.osmose.android.adapters;

import android.view.View;

import java.util.List;

import adapter.ItemType;
import adapter.SectionItem;
import app.adapter.BaseItemAdapter;
import com.talrerel.osmose.android.monsieurmeuble.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * An empty row of the catalog list or the bookmarks grid, across all its columns: at the top (under the toolbar) or at the
 * bottom (above the navigation buttons), of the given height.
 */
public final class CatalogSpacerItem extends SectionItem<Integer> {
    public final BaseItemAdapter owner;
    public final boolean bottom;
    public final int spanCount;

    public CatalogSpacerItem(BaseItemAdapter owner, boolean bottom, int height, int spanCount) {
        super(Integer.valueOf(height));
        this.owner = owner;
        this.bottom = bottom;
        this.spanCount = spanCount;
    }

    @Override
    public ItemType type() {
        return bottom ? ItemType.FOOTER : ItemType.HEADER;
    }

    @Override
    public int getSpanSize(int spanCount, int position) {
        return this.spanCount;
    }

    @Override
    public int getLayoutResInternal() {
        return R.layout.item_list_spacer;
    }

    @Override
    public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
        return new SimpleViewHolder(view, adapter);
    }

    @Override
    public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter<?> adapter, View view) {
        return new SimpleViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolderInternal(FlexibleAdapter<?> adapter, FlexibleViewHolder holder, int position, List<Object> payloads) {
        holder.itemView.getLayoutParams().height = content;
    }
}
