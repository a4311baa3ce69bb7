/*
 * Abstract view holder base that forwards the view and adapter to AdapterViewHolder, then throws
 * if either argument was null.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import app.viewholders.AdapterViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseItemViewHolder extends AdapterViewHolder {
  public BaseItemViewHolder(View view, FlexibleAdapter itemAdapter) {
    super(view, itemAdapter);
    Intrinsics.checkNotNullParameter(view, "itemView");
    Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
  }
}
