/*
 * Holds a row's album recycler and sets its height from dimension resources, so the row fits one
 * image with padding on both sides.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrerel.osmose.android.monsieurmeuble.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import app.viewholders.AdapterViewHolder;

public final class AlbumViewHolder extends AdapterViewHolder {

  public final RecyclerView recycler;

  public AlbumViewHolder(@NonNull final View itemView, @NonNull final FlexibleAdapter adapter) {
    super(itemView, adapter);
    recycler = itemView.findViewById(R.id.fragment_description_album_recycler);

    final int imageHeight = itemView
      .getResources()
      .getDimensionPixelOffset(R.dimen.furniture_description_image_height);
    final int padding = itemView
      .getResources()
      .getDimensionPixelOffset(R.dimen.furniture_description_inside_padding);
    // The inside padding is added above and below the image. For example, a 300 px image with 16
    // px padding gives a 332 px recycler.
    recycler.getLayoutParams().height = imageHeight + (padding * 2);
  }
}
