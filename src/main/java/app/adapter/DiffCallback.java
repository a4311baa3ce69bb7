/*
 * A DiffUtil callback that compares the adapter's items list with itself. Both sizes come from
 * that list, every position pair counts as the same item, and no pair has the same contents. Run
 * through dispatchDiffUpdates, it produces a change notification for every position.
 */
package app.adapter;

import androidx.recyclerview.widget.DiffUtil;

public final class DiffCallback extends DiffUtil.Callback {
   public final BaseItemAdapter adapter;

   public DiffCallback(BaseItemAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      return false;
   }

   @Override
   public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return true;
   }

   @Override
   public final int getNewListSize() {
      return BaseItemAdapter.getItems(this.adapter).size();
   }

   @Override
   public final int getOldListSize() {
      return BaseItemAdapter.getItems(this.adapter).size();
   }
}
