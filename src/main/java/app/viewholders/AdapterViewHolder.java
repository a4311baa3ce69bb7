package app.viewholders;

import android.view.View;

import adapters.ItemAdapter;

import items.ItemViewHolder;

/**
 * Base holder that routes clicks to ItemViewHolder; subclasses cannot override onClick because it
 * is final here.
 */
public abstract class AdapterViewHolder extends ItemViewHolder {
   public AdapterViewHolder(View view, ItemAdapter adapter, boolean stickyHeader) {
      super(view, adapter, stickyHeader);
   }

   @Override
   public final void onClick(View view) {
      super.onClick(view);
   }

   /**
    * Shorthand for a holder without a sticky header.
    */
   public AdapterViewHolder(View view, ItemAdapter adapter) {
      super(view, adapter, false);
   }
}
