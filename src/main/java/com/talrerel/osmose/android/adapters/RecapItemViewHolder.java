package com.talrerel.osmose.android.adapters;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holder of a recap banner cell: the container is the cell's root view, sized to the banner's cell
 * width and clicked as a whole.
 */
public class RecapItemViewHolder extends BaseItemViewHolder {
  public final View container;

  public RecapItemViewHolder(final View itemView, final FlexibleAdapter adapter) {
    super(itemView, adapter);
    container = itemView;
  }
}
