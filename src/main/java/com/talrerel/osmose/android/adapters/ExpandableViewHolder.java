/*
 * Final holder that forwards the view, adapter and header flag unchanged to the library's
 * FlexibleViewHolder.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ExpandableViewHolder extends FlexibleViewHolder {
  public ExpandableViewHolder(View view, FlexibleAdapter adapter, boolean isHeader) {
    super(view, adapter, isHeader);
  }
}
