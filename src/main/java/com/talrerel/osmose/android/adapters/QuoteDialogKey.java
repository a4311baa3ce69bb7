/*
 * Recap holder with no views of its own, used as the empty banner cell.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class QuoteDialogKey extends RecapItemViewHolder {

  public QuoteDialogKey(final View itemView, final FlexibleAdapter adapter) {
    super(itemView, adapter);
  }
}
