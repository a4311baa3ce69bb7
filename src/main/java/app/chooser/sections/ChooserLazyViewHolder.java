package app.chooser.sections;

import android.view.View;

import lazyinit.LazyValue;

import recycler.ItemAdapter;

import runtime.RuntimeHelpers;

public final class ChooserLazyViewHolder extends ChooserItemViewHolder {
   public static final ChooserLazyViewHolderCompanion Companion = new ChooserLazyViewHolderCompanion(null);
   public final LazyValue photoFinder;
   public final LazyValue titleFinder;

   /**
    * The item size is applied to the view before the superclass constructor stores it.
    */
   public ChooserLazyViewHolder(View itemView, ItemAdapter adapter) {
      RuntimeHelpers.checkNotNullParameter(itemView, "itemView");
      RuntimeHelpers.checkNotNullParameter(adapter, "adapter");
      super(ChooserLazyViewHolderCompanion.applyItemSize(Companion, itemView), adapter);
      // The title and photo views are looked up only on first access, not during construction.
      this.titleFinder = RuntimeHelpers.lazy(new TitleViewFinder(itemView));
      this.photoFinder = RuntimeHelpers.lazy(new PhotoViewFinder(itemView));
   }
}
