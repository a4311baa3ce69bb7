/*
 * View holder for one recap banner cell. It looks up the photo, name and title views once from the
 * item view, and PlacementBehavior fills them in when it binds a cart item.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class CatalogRecyclerHost extends RecapItemViewHolder {

  public final TalrerelImageView photo;
  public final TextView name;
  public final TextView title;

  public CatalogRecyclerHost(@NonNull final View itemView, @NonNull final FlexibleAdapter adapter) {
    super(itemView, adapter);
    // These ids must exist in the inflated layout, or the fields end up null.
    photo = itemView.findViewById(R.id.item_recap_banner_photo);
    name = itemView.findViewById(R.id.item_recap_banner_name);
    title = itemView.findViewById(R.id.item_recap_banner_title);
  }
}
