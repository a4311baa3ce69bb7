/*
 * Holds the title and icon views of a chooser tab row, looking both up once when the holder is
 * built.
 */
package app.chooser.sections;

import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.android.util.views.TalrerelTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;
public final class ChooserTabViewHolder extends BaseTabHolder {
   public final TalrerelImageView iconView;
   public final TalrerelTextView titleView;

   public ChooserTabViewHolder(View itemView, FlexibleAdapter adapter) {
      super(itemView, adapter);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      View view = itemView.findViewById(R.id.item_chooser_tab_title);
      // If the layout lacks either id, construction stops with a NullPointerException, so a tab
      // layout must contain both the title and the icon view.
      Intrinsics.checkNotNull(view);
      this.titleView = (TalrerelTextView)view;
      view = itemView.findViewById(R.id.item_chooser_tab_icon);
      Intrinsics.checkNotNull(view);
      this.iconView = (TalrerelImageView)view;
   }
}
