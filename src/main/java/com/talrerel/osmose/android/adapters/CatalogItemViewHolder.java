/*
 * Holds the name and background image views of a catalog row. When built as an empty holder it
 * skips both lookups and leaves the fields null, so binders must null-check them.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.TextView;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import app.viewholders.AdapterViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class CatalogItemViewHolder extends AdapterViewHolder {
  public final TextView nameView;
  public final TalrerelImageView photoView;

  public CatalogItemViewHolder(View itemView, FlexibleAdapter adapter, boolean empty) {
    super(itemView, adapter);
    TextView name;
    // Empty holders are used for rows with no catalog layout to fill, so nothing is looked up and
    // both fields stay null.
    if (empty) {
      name = null;
    } else {
      name = (TextView) itemView.findViewById(R.id.item_catalog_name);
    }

    this.nameView = name;
    TalrerelImageView photo;
    if (empty) {
      photo = null;
    } else {
      photo = (TalrerelImageView) itemView.findViewById(R.id.item_catalog_background);
    }

    this.photoView = photo;
  }
}
