/*
 * Chooser row holder whose item view first goes through the shared sizing helper, and whose title
 * and photo views are located only when first used.
 */
package app.chooser.sections;

import kotlin.LazyKt;

import android.view.View;

import kotlin.Lazy;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.android.util.views.TalrerelTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;
public final class ChooserLazyViewHolder extends ChooserItemViewHolder {
   public static final PartChooserSizing Companion = PartChooserSizing.INSTANCE;
   public final Lazy<TalrerelImageView> photoFinder;
   public final Lazy<TalrerelTextView> titleFinder;

   public ChooserLazyViewHolder(View itemView, FlexibleAdapter adapter) {
      super(Companion.applyItemSize(itemView), adapter);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      // Both lookups are deferred: each finder runs the first time titleFinder or photoFinder is
      // read, and the found view is then reused.
      this.titleFinder = LazyKt.lazy(new TitleViewFinder(itemView));
      this.photoFinder = LazyKt.lazy(new PhotoViewFinder(itemView));
   }
}
