package app.chooser.sections;

import kotlin.LazyKt;

import android.view.View;

import lazyinit.LazyValue;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;
public final class ChooserLazyViewHolder extends ChooserItemViewHolder {
   public static final ChooserLazyViewHolderCompanion Companion = new ChooserLazyViewHolderCompanion(null);
   public final LazyValue photoFinder;
   public final LazyValue titleFinder;

   /**
    * The item size is applied to the view before the superclass constructor stores it.
    */
   public ChooserLazyViewHolder(View itemView, FlexibleAdapter adapter) {
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      super(ChooserLazyViewHolderCompanion.applyItemSize(Companion, itemView), adapter);
      // The title and photo views are looked up only on first access, not during construction.
      this.titleFinder = LazyKt.lazy(new TitleViewFinder(itemView));
      this.photoFinder = LazyKt.lazy(new PhotoViewFinder(itemView));
   }
}
