/*
 * Binds a home slide into a row. When the slide has a photo with a URL, the image is loaded from
 * the local cached file of that photo with the adapter's shared request options. Otherwise the
 * view gets the background color and an empty bitmap. The second constructor passes true and an
 * index to the base instead of a slide. The two factories pass an empty flag to SlideViewHolder
 * that decides whether the row height is forced.
 */
package com.talrerel.osmose.android.adapters;

import android.content.Context;
import android.view.View;

import adapter.SectionItem;
import app.files.FileCache;
import app.ui5.AndroidViewUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.core.model.objects.server.Document;
import com.talrerel.osmose.core.model.objects.server.HomeSlide;
import com.talrerel.osmose.core.model.objects.server.Photo;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class HomeSlideItem extends SectionItem {
    public final HomeSlideAdapter adapter;

    @Override
    public final int getLayoutResInternal() {
        return R.layout.item_slide;
    }

    @Override
    public void bindViewHolderInternal(FlexibleAdapter adapter, FlexibleViewHolder holder,
                                       int position, List payloads) {
        SlideViewHolder slideViewHolder = (SlideViewHolder) holder;
        Photo photo = ((HomeSlide) this.content).photo();
        // A missing photo and a photo whose URL is null both lead to the fallback branch.
        String slidePicture = photo != null ? photo.url() : null;
        TalrerelImageView photoView = slideViewHolder.photoView;
        if (slidePicture != null) {
            Context context = photoView.getContext();
            RequestManager localGlideManager = this.adapter.getGlide(context);
            Document document = photo.asDocument();
            // The URL only chooses the branch. The image itself comes from FileCache's local path
            // for the photo's document.
            RequestBuilder request = localGlideManager.load(FileCache.getLocalPath(document)).apply(HomeSlideAdapter.getRequestOptions());
            photoView.set(request);
        } else {
            // Both the background color and the null bitmap are set, so a recycled view does not
            // keep the previous slide's picture.
            Context context = photoView.getContext();
            int bgColor = AndroidViewUtils.getCompatColor(context, R.color.background);
            photoView.setBackgroundColor(bgColor);
            photoView.setImageBitmap(null);
        }

    }

    @Override
    public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter adapter, View itemView) {
        // Passing true skips the fixed row height in SlideViewHolder, while the factory below
        // passes false so that height is applied.
        return new SlideViewHolder(itemView, adapter, true);
    }

    @Override
    public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter adapter, View itemView) {
        return new SlideViewHolder(itemView, adapter, false);
    }

    public HomeSlideItem(HomeSlideAdapter adapter, HomeSlide slide) {
        super(slide);
        this.adapter = adapter;
    }

    public HomeSlideItem(HomeSlideAdapter adapter, int index) {
        super(true, index);
        this.adapter = adapter;
    }

}
