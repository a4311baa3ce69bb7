/*
 * Handles taps on the two buttons of a cart row. On each tap it reads the row's current position
 * from the holder and fetches that row's item from the adapter. It then tells every callback in
 * the set from ConfigurationAdapter.getSelectedConfigurations about the row's project: as an
 * addition with its position, or as a removal. The clickType fixed at construction picks which.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import java.util.HashSet;

import app.callbacks3.ViewCallback;
import app.projects.list.ProjectEntryListItem;

public final class CartClickListener implements View.OnClickListener {

  public final int clickType;
  public final CartViewHolder holder;
  public final ConfigurationAdapter cartAdapter;

  public CartClickListener(
    final CartViewHolder holder,
    final ConfigurationAdapter cartAdapter,
    final int clickType
  ) {

    this.clickType = clickType;
    this.holder = holder;
    this.cartAdapter = cartAdapter;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.clickType) {
      // Any clickType other than 0 runs this branch, even though it is written before case 0; its
      // break keeps it from running on into the remove code.
      default:
      // Visualize button
      {
        // The position is read when the tap happens, not at construction, so a recycled holder
        // reports the row it shows now.
        final int position = holder.getFlexibleAdapterPosition();
        final CartItemDelegate item = (CartItemDelegate) cartAdapter.getItem(position);
        if (item != null) {
          final ProjectEntryListItem project = (ProjectEntryListItem) item.content;
          for (final ViewCallback callback : (HashSet<ViewCallback>) ConfigurationAdapter.getSelectedConfigurations(cartAdapter)) {
            callback.onItemAdded(project, position);
          }
        }
        break;
      }

      // Remove button
      case 0:
        final CartItemDelegate item = (CartItemDelegate) cartAdapter.getItem(holder.getFlexibleAdapterPosition());
        if (item != null) {
          final ProjectEntryListItem project = (ProjectEntryListItem) item.content;
          for (final ViewCallback callback : (HashSet<ViewCallback>) ConfigurationAdapter.getSelectedConfigurations(cartAdapter)) {
            callback.onItemRemoved(
              project
            );
          }
        }
        break;
    }
  }
}
