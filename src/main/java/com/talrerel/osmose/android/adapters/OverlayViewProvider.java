package com.talrerel.osmose.android.adapters;

import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;

import kotlin.jvm.functions.Function0;

/** Finds the overlay over the photo of a simple photo row (item_simple_photo). */
public final class OverlayViewProvider implements Function0<View> {
    public final View itemView;

    public OverlayViewProvider(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public View invoke() {
        return itemView.findViewById(R.id.item_simple_photo_overlay);
    }
}
