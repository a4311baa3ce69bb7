/*
 * Turns a long press on a chooser row into a tab selection: the row content is read as a tab and
 * handed to the listener, which must be a Chooser_Container.
 */
package app.chooser.sections;

import androidx.fragment.app.Fragment;

import adapter.SectionItem;
import adapter.SectionableItem;

import app.callbacks3.AppConfigListener;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container;

import app.adapter.BaseItemAdapter;

import kotlin.jvm.internal.Intrinsics;
import tabs.ChooserTab;

public final class ChooserItemClickHandler extends BaseItemAdapter {
   public static final int DEFAULT_INDEX = 0;
   /**
    * Kept for the handler's lifetime; each long click casts it to Chooser_Container, so a listener
    * of another type fails with ClassCastException.
    */
   public final AppConfigListener listener;

   public ChooserItemClickHandler(Fragment context, AppConfigListener listener) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listener = listener;
   }

   @Override
   public boolean onItemLongClick(SectionableItem item, int position) {
      SectionItem tabItem = (ChooserTabItem)item;
      Intrinsics.checkNotNullParameter(tabItem, "item");
      Object content = tabItem.content;
      // A row without content stops here with a NullPointerException before any tab is selected.
      Intrinsics.checkNotNull(content);
      ChooserTab selectedTab = (ChooserTab)content;
      ((Chooser_Container)this.listener).selectTab(selectedTab);
      return true;
   }
}
