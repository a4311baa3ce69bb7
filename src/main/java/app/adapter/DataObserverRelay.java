/*
 * Forwards each notification from RecyclerView's adapter observable to the observers kept in a
 * BaseItemAdapter's dataObservers set. This relay is how observers registered through
 * BaseItemAdapter's overridden register method receive events, since they never join the real
 * observable. The set is read anew on each event, so observers added, removed or restored on
 * detach take effect immediately.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

public final class DataObserverRelay extends RecyclerView.AdapterDataObserver {
   public final BaseItemAdapter adapter;

   public DataObserverRelay(BaseItemAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public final void onChanged() {
      super.onChanged();

      // Every observer gets the same callback, in HashSet iteration order, which is unspecified.
      for(RecyclerView.AdapterDataObserver o : (Set<RecyclerView.AdapterDataObserver>) BaseItemAdapter.getDataObservers(this.adapter)) {
         o.onChanged();
      }
   }

   /**
    * The plain range change is forwarded without a super call, while onChanged, inserted and
    * removed call super first.
    */
   @Override
   public final void onItemRangeChanged(int positionStart, int itemCount) {
      for(RecyclerView.AdapterDataObserver o : (Set<RecyclerView.AdapterDataObserver>) BaseItemAdapter.getDataObservers(this.adapter)) {
         o.onItemRangeChanged(positionStart, itemCount);
      }
   }

   @Override
   public final void onItemRangeInserted(int positionStart, int itemCount) {
      super.onItemRangeInserted(positionStart, itemCount);

      for(RecyclerView.AdapterDataObserver o : (Set<RecyclerView.AdapterDataObserver>) BaseItemAdapter.getDataObservers(this.adapter)) {
         o.onItemRangeInserted(positionStart, itemCount);
      }
   }

   @Override
   public final void onItemRangeMoved(int fromPosition, int itemCount, int toPosition) {
      for(RecyclerView.AdapterDataObserver o : (Set<RecyclerView.AdapterDataObserver>) BaseItemAdapter.getDataObservers(this.adapter)) {
         o.onItemRangeMoved(fromPosition, itemCount, toPosition);
      }
   }

   @Override
   public final void onItemRangeRemoved(int positionStart, int itemCount) {
      super.onItemRangeRemoved(positionStart, itemCount);

      for(RecyclerView.AdapterDataObserver o : (Set<RecyclerView.AdapterDataObserver>) BaseItemAdapter.getDataObservers(this.adapter)) {
         o.onItemRangeRemoved(positionStart, itemCount);
      }
   }

   @Override
   public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      // Calls the base method, not this override, which would give each observer both the plain range
      // change and the payload variant.
      super.onItemRangeChanged(positionStart, itemCount);

      for(RecyclerView.AdapterDataObserver o : (Set<RecyclerView.AdapterDataObserver>) BaseItemAdapter.getDataObservers(this.adapter)) {
         o.onItemRangeChanged(positionStart, itemCount, payload);
      }
   }
}
