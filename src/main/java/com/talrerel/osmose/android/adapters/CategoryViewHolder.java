/*
 * Holds the title, subtitle, sales coefficient and background views of a category item, looked up
 * once by id when the holder is built so binding code can reuse them.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.TextView;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.android.util.views.TalrerelTextView;

import app.viewholders.AdapterViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends AdapterViewHolder {
  public final TalrerelImageView backgroundView;
  public final TalrerelImageView salesCoefficientView;
  public final TextView subtitleView;
  public final View textContainer;
  public final TalrerelTextView titleView;

  public CategoryViewHolder(View view, FlexibleAdapter itemAdapter) {
    super(view, itemAdapter);
    Intrinsics.checkNotNullParameter(view, "itemView");
    Intrinsics.checkNotNullParameter(itemAdapter, "adapter");
    // findViewById returns null for an id the layout lacks, so any of these four fields can be
    // null for a layout without that view.
    this.titleView = (TalrerelTextView) view.findViewById(R.id.item_category_name);
    this.subtitleView = (TextView) view.findViewById(R.id.item_category_subtitle);
    this.salesCoefficientView =
            (TalrerelImageView) view.findViewById(R.id.item_category_sales_coefficient);
    this.backgroundView = (TalrerelImageView) view.findViewById(R.id.item_category_background);

    // Falls back to the whole item when the layout has no text container
    View textContainer = view.findViewById(R.id.item_category_text_container);
    if(textContainer == null) {
      textContainer = view;
    }
    // Never null here: it is either the found container or the item view itself.
    this.textContainer = textContainer;
  }
}
