package com.talrerel.osmose.android.adapters;

import android.view.View;

import itemadapter.ItemAdapter;
import itemholder.ItemViewHolder;

public final class ExpandableViewHolder extends ItemViewHolder {
  public ExpandableViewHolder(View view, ItemAdapter adapter, boolean isHeader) {
    super(view, adapter, isHeader);
  }
}
