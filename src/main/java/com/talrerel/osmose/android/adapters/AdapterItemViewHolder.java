/*
 * Final view holder that passes the item view and adapter straight to the shared base holder and
 * adds no behaviour of its own.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import app.viewholders.AdapterViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class AdapterItemViewHolder extends AdapterViewHolder {

  public AdapterItemViewHolder(View itemView, FlexibleAdapter adapter) {
    super(itemView, adapter);
  }
}
