package app.chooser.sections;

import android.view.View;

import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

/**
 * Statics of {@link PartChooserViewHolder}: prepares a row's view before the holder wraps it.
 */
public final class PartChooserViewHolderCompanion {
   public PartChooserViewHolderCompanion(Object marker) {
   }

   /**
    * Part and theme rows show their delete button only when the chooser is deletable, and their
    * loading view only while the chooser loads; headers are left as they are.
    */
   public static View applyItemLayout(PartChooserViewHolderCompanion companion, View itemView, PartChooserItem.PartChooserItemType type, boolean deletable, boolean loading) {
      if (type != PartChooserItem.PartChooserItemType.HEADER) {
         View delete = itemView.findViewById(R.id.item_part_chooser_delete);
         if (delete != null) delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
         View loadingView = itemView.findViewById(R.id.item_chooser_loading);
         if (loadingView != null) loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
      }
      return itemView;
   }
}
