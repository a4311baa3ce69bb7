/*
 * Forwards taps and long presses on chooser rows to the configurator's toolbox as target
 * operations, and keeps shared image-loading options for row photos. A tap is routed through the
 * long-click method, which reads the row content as a ConfigurableTarget and dispatches one
 * operation per entry in targetListeners. The option table is built once in the static block, with
 * one locked entry per photo fit style, and other code reaches it through the static accessors.
 */
package app.chooser.sections;

import androidx.fragment.app.Fragment;

import adapter.SectionableItem;

import app.callbacks3.TargetsListener;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.ChooserConfigurableTargets;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget;

import app.core.AppComponents;
import app.context.AppContext;

import app.util2.PhotoFitStyle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.adapter.BaseItemAdapter;

import app.ui5.PhotoStyles;

import app.configurator4.ConfiguratorPresenter;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;
import app.toolbox.ConfigurableTargetOp;
import app.toolbox.ToolboxPresenter;

public final class ChooserTargetDispatcher extends BaseItemAdapter {
   public final PhotoFitStyle scaleType;
   /**
    * Insertion-ordered; the number of entries sets how many operations a click dispatches, so with
    * an empty set a click does nothing.
    */
   public final LinkedHashSet targetListeners;
   public static final HashMap<PhotoFitStyle, BaseRequestOptions<?>> glideOptionsCache;
   public static final RequestOptions defaultGlideOptions;

   public ChooserTargetDispatcher(Fragment context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.targetListeners = new LinkedHashSet<>();
      // Every instance starts at FIT_CENTER, and no shown code changes it.
      this.scaleType = PhotoFitStyle.FIT_CENTER;
   }

   /** A row's tap: the place is opened as the long click does. */
   @Override
   public final void onItemClick(SectionableItem item, int position) {
      onItemLongClick(item, position);
   }

   // Sends the clicked target to the toolbox once per registered listener
   @Override
   public final boolean onItemLongClick(SectionableItem item, int position) {
      Iterator iterator = this.targetListeners.iterator();

      while(iterator.hasNext()) {
         TargetsListener listener = (TargetsListener)iterator.next();
         // Content and target are read again on each pass, so with two listeners the same target
         // is dispatched to the toolbox twice.
         Object content = ((adapter.SectionItem) item).content;
         Intrinsics.checkNotNullExpressionValue(content, "content(...)");
         ConfigurableTarget target = (ConfigurableTarget)content;
         ((ChooserConfigurableTargets)listener).getClass();
         ToolboxPresenter toolbox = ((ConfiguratorPresenter)AppContext.presenter()).toolboxController;
         toolbox.getClass();
         toolbox.dispatch(new ConfigurableTargetOp(target, toolbox));
      }

      // The result is false on every path, even after operations were dispatched.
      return false;
   }

   public static final PhotoFitStyle access$getScaleType$p(ChooserTargetDispatcher $this) {
      return $this.scaleType;
   }

   public static final HashMap access$getGlideOptionsCache$cp() {
      return glideOptionsCache;
   }

   public static final RequestOptions access$getDefaultGlideOptions$cp() {
      return defaultGlideOptions;
   }

   static {
      glideOptionsCache = new HashMap<>();
      PhotoFitStyle[] styles = PhotoFitStyle.values();
      int index = 0;

      for(int count = styles.length; index < count; ++index) {
         PhotoFitStyle style = styles[index];
         HashMap cache = glideOptionsCache;
         Intrinsics.checkNotNullExpressionValue(cache, "GLIDE_OPTIONS");
         // Each cached entry scales the requested size by 0.75 and turns off animation; lock()
         // makes the options immutable, so callers cannot alter the shared entries.
         cache.put(style, PhotoStyles.createPhotoStyleOptions(style).sizeMultiplier(0.75F).dontAnimate().lock());
      }

      // Unlike the cached entries, the default keeps full size and animation.
      defaultGlideOptions = PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.FIT_CENTER);
   }
}
