/*
 * Holds a video row's name and photo views, looked up once from their item_video ids at
 * construction, so each bind reuses them instead of searching the view tree again.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.TextView;

import app.viewholders.AdapterViewHolder;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class VideoViewHolder extends AdapterViewHolder {

  public final TextView nameView;

  public final TalrerelImageView photoView;

  public VideoViewHolder(
    final View itemView,
    final FlexibleAdapter<?> adapter
  ) {
    super(itemView, adapter);
    nameView = itemView.findViewById(R.id.item_video_name);
    photoView = itemView.findViewById(R.id.item_video_photo);
  }
}
