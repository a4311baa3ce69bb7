package app.viewholders;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Base holder that routes clicks to FlexibleViewHolder; subclasses cannot override onClick because it
 * is final here.
 */
public abstract class AdapterViewHolder extends FlexibleViewHolder {
   public AdapterViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
      super(view, adapter, stickyHeader);
   }

   @Override
   public final void onClick(View view) {
      super.onClick(view);
   }

   /**
    * Shorthand for a holder without a sticky header.
    */
   public AdapterViewHolder(View view, FlexibleAdapter adapter) {
      super(view, adapter, false);
   }
}
