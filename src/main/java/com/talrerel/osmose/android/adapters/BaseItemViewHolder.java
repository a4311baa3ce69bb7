package com.talrerel.osmose.android.adapters;

import android.view.View;

import app.viewholders.AdapterViewHolder;
import itemadapter.ItemAdapter;
import intrinsics.Intrinsics;

public abstract class BaseItemViewHolder extends AdapterViewHolder {
  public BaseItemViewHolder(View view, ItemAdapter itemAdapter) {
    super(view, itemAdapter);
    Intrinsics.checkParam(view, "itemView");
    Intrinsics.checkParam(itemAdapter, "adapter");
  }
}
