/*
 * Row holder that adds nothing to BaseItemViewHolder.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class SimpleViewHolder extends BaseItemViewHolder {
  public SimpleViewHolder(View itemView, FlexibleAdapter adapter) {
    super(itemView, adapter);
  }
}
