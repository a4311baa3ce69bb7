package com.talrerel.osmose.android.adapters;

import android.view.View;

import listadapter.ItemAdapter;

/**
 * View holder with no behaviour of its own beyond BaseItemViewHolder.
 */
public final class SimpleViewHolder extends BaseItemViewHolder {
  public SimpleViewHolder(View itemView, ItemAdapter adapter) {
    super(itemView, adapter);
  }
}
