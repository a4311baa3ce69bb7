/*
 * Holds a cart row's project name, total and date views, and wires the row's two buttons at
 * construction. The remove button gets a CartClickListener with clickType 0, and the visualize
 * button gets one with clickType 1.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.TextView;

import com.talrerel.osmose.android.monsieurmeuble.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class CartViewHolder extends BaseItemViewHolder {
  public final TextView projectNameView;
  public final TextView projectTotalView;
  public final TextView dateView;

  /**
   * cartAdapter is where the click listeners later look up items and callbacks; adapter is only
   * handed to the base holder.
   */
  public CartViewHolder(
    final ConfigurationAdapter cartAdapter,
    final View itemView,
    final FlexibleAdapter<?> adapter
  ) {
    super(itemView, adapter);
    projectNameView = itemView.findViewById(R.id.item_cart_project_name);
    projectTotalView = itemView.findViewById(R.id.item_cart_project_total);
    dateView = itemView.findViewById(R.id.item_cart_date);

    itemView
      .findViewById(R.id.item_cart_button_remove)
      .setOnClickListener(
        new CartClickListener(
          this,
          cartAdapter,
          0
        )
      );

    itemView
      .findViewById(R.id.item_cart_button_visualize)
      .setOnClickListener(
        new CartClickListener(
          this,
          cartAdapter,
          1
        )
      );
  }
}
