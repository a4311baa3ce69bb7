package app.chooser.sections;

import android.view.View;

import recycler.ItemAdapter;

import runtime.RuntimeHelpers;

import app.viewholders.AdapterViewHolder;

public class ChooserItemViewHolder extends AdapterViewHolder {
   /**
    * The false passed to the superclass is fixed for every chooser item holder.
    */
   public ChooserItemViewHolder(View itemView, ItemAdapter adapter) {
      RuntimeHelpers.checkNotNullParameter(itemView, "itemView");
      RuntimeHelpers.checkNotNullParameter(adapter, "adapter");
      super(itemView, adapter, false);
   }
}
