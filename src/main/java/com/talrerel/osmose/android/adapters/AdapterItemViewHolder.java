package com.talrerel.osmose.android.adapters;

import android.view.View;

import app.viewholders.AdapterViewHolder;
import itemadapter.ItemAdapter;

/**
 * View holder that only passes the view and adapter on to its parent.
 */
public final class AdapterItemViewHolder extends AdapterViewHolder {

  public AdapterItemViewHolder(View itemView, ItemAdapter adapter) {
    super(itemView, adapter);
  }
}
