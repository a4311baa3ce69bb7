/*
 * Holds the title and tag views of one drawer row for a FlexibleAdapter list, looking each up once
 * when the holder is built.
 */
package app.ui.drawer;

import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelTextView;

import org.jetbrains.annotations.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import app.viewholders.AdapterViewHolder;

/**
 * ViewHolder of a drawer item; title and tag stay null when details are hidden.
 */
public final class DrawerItemViewHolder extends AdapterViewHolder {
  @Nullable public final TalrerelTextView title;
  @Nullable public final TalrerelTextView tag;

  public DrawerItemViewHolder(View itemView, FlexibleAdapter adapter, boolean hideDetails) {
    super(itemView, adapter);
    // When hideDetails is true no lookup is done, so code that binds this holder must check both
    // fields for null first.
    title = hideDetails ? null : (TalrerelTextView) itemView.findViewById(R.id.item_drawer_title);
    tag = hideDetails ? null : (TalrerelTextView) itemView.findViewById(R.id.item_drawer_tag);
  }
}
