/*
 * List item for one DescriptionTab, where the tab's type picks both the row layout and the
 * view-holder class. Binding is handed to the adapter's provider, which is cast to
 * DatasheetFragment and runs the binder once it is ready. The two-argument constructor builds a
 * row carrying a tab, and the three-argument one builds a placeholder row. The switches in
 * createViewHolderInternal and getLayoutResInternal must stay in step, so that each type gets the
 * layout its holder expects.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.List;

import app.datasheet.ui.DatasheetViewBinder;
import kotlin.NoWhenBranchMatchedException;
import app.viewholders.AdapterViewHolder;
import adapter.SectionItem;
import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class DescriptionTabItem extends SectionItem {
    public final DescriptionAdapter descriptionAdapter;

    public DescriptionTabItem(DescriptionAdapter descriptionAdapter, final boolean z, final int i) {
        // A placeholder for position i (enabled when z), not selectable.
        super(z, i);
        this.descriptionAdapter = descriptionAdapter;
    }

    @Override
    public final void bindViewHolderInternal(FlexibleAdapter adapter, FlexibleViewHolder itemViewHolder, int i, List objects) {
        FlexibleAdapter adapter2 = adapter;
        FlexibleViewHolder itemViewHolder2 = itemViewHolder;
        List payloads = objects;
        Intrinsics.checkNotNullParameter(adapter2, "adapter");
        Intrinsics.checkNotNullParameter(itemViewHolder2, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Binding therefore depends on the provider being a DatasheetFragment. Any other
        // AdapterMarker throws ClassCastException on the cast below.
        AdapterMarker provider = DescriptionAdapter.getProvider(this.descriptionAdapter);
        Object content = this.content;
        // Binding requires content: a row whose content is null throws here before reaching the
        // fragment.
        Intrinsics.checkNotNull(content);
        DatasheetFragment fragment = (DatasheetFragment) provider;
        // Filling is deferred through runWhenReady, so the holder's views may be populated after
        // this method returns. The binder keeps the holder and tab it receives for that later run.
        fragment.runWhenReady(new DatasheetViewBinder(fragment, (DescriptionTab) content, itemViewHolder2));
    }

    @Override
    public final FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter adapter, View view) {
        FlexibleAdapter adapter2 = adapter;
        View itemView = view;
        Intrinsics.checkNotNullParameter(adapter2, "adapter");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Rows shown as empty always get a plain ExpandableViewHolder, whatever their tab type.
        return new ExpandableViewHolder(itemView, adapter2, false);
    }

    @Override
    public final FlexibleViewHolder createViewHolderInternal(FlexibleAdapter adapter, View view) {
        AdapterViewHolder adapterViewHolder;
        FlexibleAdapter adapter2 = adapter;
        View itemView = view;
        Intrinsics.checkNotNullParameter(adapter2, "adapter");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Object content = this.content;
        Intrinsics.checkNotNull(content);
        // The type must match a case, or the default branch throws NoWhenBranchMatchedException,
        // so a new FurnitureDescTabs constant needs a case here and in getLayoutResInternal. Type
        // itself is never null, since DescriptionTab rejects null in its constructor.
        switch (((DescriptionTab) content).type) {
            case ALBUM:
                adapterViewHolder = new AlbumViewHolder(itemView, adapter2);
                break;
            case DETAILS:
                adapterViewHolder = new DetailsViewHolder(itemView, adapter2);
                break;
            case DETAILS_MORE:
                adapterViewHolder = new DetailsMoreViewHolder(itemView, adapter2);
                break;
            case FULL_DESC:
                adapterViewHolder = new CollectionDescriptionViewHolder(itemView, adapter2);
                break;
            case DIVIDER:
                adapterViewHolder = new AdapterItemViewHolder(itemView, adapter2);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return adapterViewHolder;
    }

    @Override
    public final int getLayoutResInternal() {
        // A spacer row (built from its height) holds no tab.
        if (isPlaceholder()) return R.layout.item_list_spacer;
        Object content = this.content;
        Intrinsics.checkNotNull(content);
        // Each case pairs with the holder chosen for the same type in createViewHolderInternal.
        // For example, DETAILS inflates fragment_description_details and gets a DetailsViewHolder,
        // while DIVIDER inflates fragment_description_divider and gets a generic
        // AdapterItemViewHolder.
        switch (((DescriptionTab) content).type) {
            case ALBUM:
                return R.layout.fragment_description_album;
            case DETAILS:
                return R.layout.fragment_description_details;
            case DETAILS_MORE:
                return R.layout.fragment_description_details_moreinfo;
            case FULL_DESC:
                return R.layout.fragment_description_details_full_desc;
            case DIVIDER:
                return R.layout.fragment_description_divider;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds a row that carries a tab, so both the layout choice and the holder choice follow
     * tab.type.
     */
    public DescriptionTabItem(DescriptionAdapter descriptionAdapter, DescriptionTab content) {
        super(content);
        this.descriptionAdapter = descriptionAdapter;
    }
}
