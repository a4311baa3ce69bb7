/*
 * View holder for a project row. It looks up the date, customer, login, name, total price, product
 * count, photo, and the remove and visualize buttons. In preview mode the constructor returns
 * before any lookup, so all of these fields stay null and callers must check them first.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import app.viewholders.AdapterViewHolder;

public final class ProjectViewHolder extends AdapterViewHolder {

  /**
   * The fields are not final because the preview path leaves them unassigned.
   */
  public TextView date;
  public TextView customer;
  public TextView login;
  public TextView name;
  public TextView totalPrice;
  public TextView productCount;
  public TalrerelImageView photo;
  public View removeButton;
  public View visualizeButton;

  public ProjectViewHolder(
    @NonNull final View itemView,
    @NonNull final FlexibleAdapter adapter,
    final boolean isPreview
  ) {
    super(itemView, adapter);
    if (isPreview) {
      return;
    }
    date = itemView.findViewById(R.id.item_project_date);
    customer = itemView.findViewById(R.id.item_project_customer);
    login = itemView.findViewById(R.id.item_project_login);
    name = itemView.findViewById(R.id.item_project_name);
    totalPrice = itemView.findViewById(R.id.item_project_total_price);
    productCount = itemView.findViewById(R.id.item_project_product_count);
    photo = itemView.findViewById(R.id.item_project_photo);
    removeButton = itemView.findViewById(R.id.item_project_button_remove);
    visualizeButton = itemView.findViewById(R.id.item_project_visualize);
  }
}
