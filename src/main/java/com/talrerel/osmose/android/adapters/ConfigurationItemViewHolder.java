/*
 * View holder for a configuration item that exposes public, mutable slots for its container,
 * texts, icon, photo, spinner and divider.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrerel.osmose.android.util.views.TalrerelImageView;

import app.viewholders.AdapterViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigurationItemViewHolder extends AdapterViewHolder {
  public LinearLayout container;
  public TextView description;
  public TalrerelImageView icon;
  public TextView details;
  public TextView name;
  public TextView price;
  public TextView subtitle;
  public Spinner spinner;
  public TextView extra;
  public TalrerelImageView photo;
  public View divider;

  /**
   * The constructor looks up no views, so every slot stays null until code outside the class
   * assigns it.
   */
  public ConfigurationItemViewHolder(View view, FlexibleAdapter itemAdapter) {
    super(view, itemAdapter);
    Intrinsics.checkNotNullParameter(view, "itemView");
    Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
  }

}
