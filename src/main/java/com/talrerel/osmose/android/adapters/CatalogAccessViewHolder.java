/*
 * Holds the name text view and photo image view of a catalog access row. Both are found once by id
 * in the row view, so binding code can reach them without repeating the lookups.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.android.util.views.TalrerelTextView;

import app.viewholders.AdapterViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class CatalogAccessViewHolder extends AdapterViewHolder {
  public final TalrerelTextView nameView;
  public final TalrerelImageView photoView;

  public CatalogAccessViewHolder(View itemView, FlexibleAdapter adapter) {
    super(itemView, adapter);
    // The casts assume the views with these ids are the Talrerel view types; any other type throws
    // ClassCastException here, while a missing id leaves the field null.
    View view = itemView.findViewById(R.id.catalog_access_name);
    this.nameView = (TalrerelTextView) view;
    View photo = itemView.findViewById(R.id.catalog_access_photo);
    this.photoView = (TalrerelImageView) photo;
  }
}
