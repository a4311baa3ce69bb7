/*
 * Binds one catalog access entry into a list row: the name is always shown, and the photo area is
 * filled from the entry's URL through the adapter's image request manager with center-fit options,
 * or collapsed when there is no URL. Both view-holder factories build the same
 * CatalogAccessViewHolder, so empty and normal rows share one holder type and layout.
 */
package com.talrerel.osmose.android.adapters;

import android.content.Context;
import android.view.View;

import adapter.SectionItem;
import app.util2.PhotoFitStyle;
import app.ui5.PhotoStyles;
import catalog.CatalogAccess;
import com.bumptech.glide.RequestBuilder;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.bumptech.glide.request.RequestOptions;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.HashMap;
import java.util.List;

public final class CatalogAccessItem extends SectionItem {
    /**
     * Supplies the image request manager for the row's context; the request options come from the
     * static glideOptionsByStyle map on the same class.
     */
    public final StyleOptionsAdapter adapter;

    @Override
    public final int getLayoutResInternal() {
        return R.layout.item_catalog_access;
    }

    @Override
    public void bindViewHolderInternal(FlexibleAdapter adapter, FlexibleViewHolder holder,
                                       int position, List payloads) {
        CatalogAccessViewHolder viewHolder = (CatalogAccessViewHolder) holder;
        Context context = viewHolder.itemView.getContext();
        CatalogAccess catalogAccess = (CatalogAccess) this.content;
        viewHolder.nameView.setText(catalogAccess.name);
        View photoContainer = viewHolder.photoView;
        String url = catalogAccess.url;
        // A null URL hides the photo with GONE (8), so the row shrinks to the name. A non-null URL
        // sets VISIBLE (0) again, which matters because a recycled holder may still be hidden from
        // an earlier row.
        if (url != null) {
            RequestBuilder requestBuilder = this.adapter.getGlide(context).load(url);
            HashMap glideOptions = StyleOptionsAdapter.glideOptionsByStyle;
            PhotoFitStyle fitStyle = PhotoFitStyle.FIT_CENTER;
            // Options are looked up by fit style in the shared static map, so every catalog row
            // uses the same FIT_CENTER entry.
            Object options = glideOptions.get(fitStyle);
            RequestBuilder styledRequest = requestBuilder.apply((RequestOptions) options);
            TalrerelImageView photoView = viewHolder.photoView;
            // The styled request is passed to applyPhotoStyle together with the view and the same
            // fit style, and whatever it returns is what the image view receives.
            photoView.set(PhotoStyles.applyPhotoStyle(styledRequest, photoView, fitStyle, false, 0, 24, null));
            photoContainer.setVisibility(0);
        } else {
            photoContainer.setVisibility(8);
        }

    }

    @Override
    public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter adapter, View itemView) {
        return new CatalogAccessViewHolder(itemView, adapter);
    }

    @Override
    public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter adapter, View itemView) {
        return new CatalogAccessViewHolder(itemView, adapter);
    }

    public CatalogAccessItem(StyleOptionsAdapter adapter, CatalogAccess data) {
        super(data);
        this.adapter = adapter;
    }
}
