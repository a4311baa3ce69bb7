/*
 * Holder for a slide row: it finds the photo view and, for non-empty rows, sets the row height
 * from the homeslides item-height dimension. Empty rows keep the height their layout gives them.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.view.ViewGroup;

import app.viewholders.AdapterViewHolder;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class SlideViewHolder extends AdapterViewHolder {
    public final TalrerelImageView photoView;

    public SlideViewHolder(View itemView, FlexibleAdapter adapter, boolean empty) {
        super(itemView, adapter);
        this.photoView = (TalrerelImageView) itemView.findViewById(R.id.item_slide_photo);
        if (!empty) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // This changes the existing layout params object in place, so the item view must
            // already have layout params when the holder is built.
            layoutParams.height = itemView.getResources().getDimensionPixelOffset(R.dimen.homeslides_recyclers_item_height);
        }

    }
}
