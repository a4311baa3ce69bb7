/*
 * Supplies, as a Kotlin Function0, the image view of the captured row view. Each invoke repeats
 * the findViewById lookup, because nothing caches the result.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import kotlin.jvm.functions.Function0;

/** Finds the photo of a simple photo row (item_simple_photo). */
public final class PhotoViewProvider implements Function0<TalrerelImageView> {
    public final View itemView;

    public PhotoViewProvider(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public TalrerelImageView invoke() {
        return itemView.findViewById(R.id.item_simple_photo_image);
    }
}
