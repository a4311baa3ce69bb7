/*
 * A FlexibleAdapter base that sorts and submits item lists, tracks whether the list counts as
 * empty, and relays data-change events to its own observer set. postItems queues applyItems on the
 * main-looper handler. applyItems sorts the list, repoints headers, and hands the list to
 * FlexibleAdapter's internal handler as message 1, whose updates report the item count back
 * through onUpdateEmptyView into updateEmptyState and its listeners. Observers registered on this
 * adapter are kept in dataObservers instead of RecyclerView's observable, and DataObserverRelay,
 * registered on attach, forwards real notifications to them. The host activity or fragment is held
 * weakly for context and Glide lookups.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemType;
import adapter.SectionItem;
import adapter.SectionableItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener;
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemLongClickListener;
import eu.davidea.flexibleadapter.FlexibleAdapter.OnUpdateListener;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BaseItemAdapter extends FlexibleAdapter implements OnItemClickListener, OnItemLongClickListener, OnUpdateListener {
   /**
    * Observers registered through the overridden registerAdapterDataObserver. The set is created
    * lazily, so it is null until the first registration; DataObserverRelay iterates it for every
    * event.
    */
   public HashSet dataObservers;
   /**
    * Snapshot of the observers registered while the FlexibleAdapter constructor ran, put back into
    * dataObservers on each detach.
    */
   private final HashSet baseDataObservers;
   /**
    * Main-looper handler that runs postItems work; its pending callbacks are dropped on detach.
    */
   public final Handler handler;
   /**
    * Registered on RecyclerView's real observable on attach, it forwards each event to
    * dataObservers.
    */
   public final DataObserverRelay dataObserverRelay;
   /**
    * OnEmptyStateListener instances, told only when state flips between EMPTY and DATA.
    */
   public final HashSet stateListeners;
   /**
    * OnItemsAvailableListener instances, called on every updateEmptyState that finds the list
    * non-empty.
    */
   public final HashSet dataListeners;
   /**
    * Starts EMPTY, and only updateEmptyState changes it.
    */
   public AdapterState state;
   /**
    * The last list handed to applyItems, which is the same object that was sorted and sent for
    * display, or a fresh empty list after resetState. getOtherItems and DiffCallback read it.
    */
   public List items;
   /**
    * Positions gathered by notifyChanges; only resetState clears them.
    */
   public final HashSet changedPositions;
   /**
    * Held weakly so the adapter does not keep its host alive. getContext2 and getGlide try the
    * fragment reference first.
    */
   public WeakReference activityRef;
   public WeakReference fragmentRef;

   public BaseItemAdapter(AppCompatActivity activity) {
      this();
      this.activityRef = new WeakReference(activity);
   }

   /**
    * Runs applyItems at once on the caller's thread, unlike postItems, which defers it to the main
    * looper.
    */
   public static void setItems(BaseItemAdapter adapter, List newItems) {
      adapter.applyItems(newItems);
   }

   /**
    * Read by DataObserverRelay on each event. This is null if no observer was ever registered.
    */
   public static Set getDataObservers(BaseItemAdapter adapter) {
      return adapter.dataObservers;
   }

   public static List getItems(BaseItemAdapter adapter) {
      return adapter.items;
   }

   /**
    * Sorts newItems in place by their natural order, then queues them for FlexibleAdapter's update
    * handler and keeps them as items.
    */
   private void applyItems(List newItems) {
      try {
         Collections.sort(newItems);
      } catch (IllegalArgumentException e) {
         // Collections.sort throws IllegalArgumentException when the comparison breaks its
         // contract. For a list starting with a SectionItem, the error is rethrown with the class
         // of that item's content in the message, so the failing type is named.
         if (newItems.isEmpty() || !(newItems.get(0) instanceof SectionItem)) {
            throw e;
         }

         throw new IllegalArgumentException("Item type : " + ((SectionableItem)newItems.get(0)).content().getClass().getName(), e);
      }

      if (this.areHeadersShown()) {
         // Point the displayed items at the matching header instances of the new list
         ArrayList headers = new ArrayList();

         // Collects the non-null header of every sectionable item in the new list; duplicates are
         // kept, and indexOf below finds the first.
         for(SectionableItem item : (List<SectionableItem>)newItems) {
            if (item instanceof ISectionable) {
               IHeader header = ((ISectionable)item).getHeader();
               if (header != null) {
                  headers.add(header);
               }
            }
         }

         for(int position = 0; position < this.getItemCount(); ++position) {
            SectionableItem item = (SectionableItem)this.getItem(position);
            if (item instanceof ISectionable) {
               ISectionable sectionable = (ISectionable)item;
               IHeader header = sectionable.getHeader();
               if (header != null) {
                  // indexOf compares with equals, so a displayed item whose header equals a new
                  // one is repointed to the new instance. For example, old header H1 equal to new
                  // H1' makes the item reference H1', and both lists then share header objects.
                  int index = headers.indexOf(header);
                  if (index >= 0) {
                     sectionable.setHeader((IHeader)headers.get(index));
                  }
               }
            }
         }
      }

      List updatedItems;
      if (newItems == null) {
         updatedItems = new ArrayList();
      } else {
         updatedItems = newItems;
      }

      // mHandler is FlexibleAdapter's own update handler. Removing any pending message 1 first
      // means only the newest list is applied when several arrive before the handler runs.
      Handler updater = this.mHandler;
      updater.removeMessages(1);
      updater.sendMessage(Message.obtain(updater, 1, updatedItems));
      this.items = newItems;
   }

   /**
    * Tries the fragment's context first, then the activity, and throws IllegalStateException when
    * both references are unset or cleared. A fragment that is still referenced but detached yields
    * null here, with no fallback to the activity.
    */
   public final Context getContext2() {
      Reference fragmentReference = this.fragmentRef;
      if (fragmentReference != null && fragmentReference.get() != null) {
         return ((Fragment)fragmentReference.get()).getContext();
      } else {
         Reference activityReference = this.activityRef;
         if (activityReference != null && activityReference.get() != null) {
            return (Context)activityReference.get();
         } else {
            throw new IllegalStateException("Adapter not attached to context");
         }
      }
   }

   /**
    * Picks the Glide scope whose lifecycle is still usable: a resumed fragment, else an activity
    * that is not finishing, else the given context.
    */
   public final com.bumptech.glide.RequestManager getGlide(Context context) {
      Reference fragmentReference = this.fragmentRef;
      if (fragmentReference != null && fragmentReference.get() != null && ((Fragment)fragmentReference.get()).isResumed()) {
         Fragment fragment = (Fragment)fragmentReference.get();
         return com.bumptech.glide.Glide.with(fragment);
      } else {
         Reference activityReference = this.activityRef;
         if (activityReference != null && activityReference.get() != null && !((AppCompatActivity)activityReference.get()).isFinishing()) {
            FragmentActivity activity = (FragmentActivity)activityReference.get();
            return com.bumptech.glide.Glide.with(activity);
         } else {
            return com.bumptech.glide.Glide.with(context);
         }
      }
   }

   /**
    * Records the positions, then notifies RecyclerView. More than five positions are sorted (the
    * caller's list, in place) and sent as one range from the lowest to the highest. For example,
    * [9, 2, 4, 7, 3, 12] gives start 2 and count 12 - 2 + 1 = 11, which also refreshes the
    * unlisted positions in between. Five or fewer positions are notified one by one.
    */
   public final void notifyChanges(ArrayList positions) {
      if (!positions.isEmpty()) {
         this.changedPositions.addAll(positions);
         if (positions.size() > 5) {
            Collections.sort(positions);
            this.notifyItemRangeChanged(
               ((Integer)positions.get(0)).intValue(),
               Math.max(1, ((Integer)positions.get(positions.size() - 1)).intValue() - ((Integer)positions.get(0)).intValue() + 1)
            );
         } else {
            Iterator iterator = positions.iterator();

            while(iterator.hasNext()) {
               this.notifyItemChanged(((Integer)iterator.next()).intValue());
            }
         }
      }
   }

   /**
    * Builds positions 0 to count - 1 and passes them through notifyChanges, so any adapter with
    * more than five items gets a single range change covering all rows.
    */
   public final void notifyAllChanged() {
      int size = this.getItemCount();
      ArrayList positions = new ArrayList();

      for(int position = 0; position < size; ++position) {
         positions.add(position);
      }

      this.notifyChanges(positions);
   }

   /**
    * Copies items and keeps only those whose type() is ItemType.OTHER, leaving items itself
    * untouched.
    */
   public final ArrayList getOtherItems() {
      ArrayList result = new ArrayList(this.items);
      Iterator iterator = result.iterator();

      while(iterator.hasNext()) {
         if (((SectionableItem)iterator.next()).type() != ItemType.OTHER) {
            iterator.remove();
         }
      }

      return result;
   }

   /**
    * Subclass hooks reached from FlexibleAdapter's click callbacks below. The default long-click
    * returns false, and the default click does nothing.
    */
   public boolean onItemLongClick(SectionableItem item, int position) {
      return false;
   }

   public void onItemClick(SectionableItem item, int position) {
   }

   /** FlexibleAdapter's click callback: hands the clicked item to {@link #onItemClick(SectionableItem, int)}. */
   @Override
   public boolean onItemClick(android.view.View view, int position) {
      // The item is cast to SectionableItem, so a click on an item of any other type throws
      // ClassCastException.
      this.onItemClick((SectionableItem)this.getItem(position), position);
      return true;
   }

   /** FlexibleAdapter's long-click callback: hands the item to {@link #onItemLongClick(SectionableItem, int)}. */
   @Override
   public void onItemLongClick(int position) {
      this.onItemLongClick((SectionableItem)this.getItem(position), position);
   }

   /** FlexibleAdapter's count callback after each update: refreshes the empty state. */
   @Override
   public void onUpdateEmptyView(int size) {
      this.updateEmptyState(size);
   }

   /**
    * A list counts as empty when it has no items, or when its one or two items all have a type
    * other than OTHER. With two items, types [X, OTHER] count as data, while [X, Y] with neither
    * being OTHER count as empty; three or more items always count as data.
    */
   public final void updateEmptyState(int count) {
      boolean empty;
      if (count <= 0) {
         empty = true;
      } else {
         empty = false;
      }

      // One or two items that are not of type OTHER still count as an empty list
      if (!empty && count <= 2) {
         ItemType firstType = ((SectionableItem)this.getItem(0)).type();
         ItemType other = ItemType.OTHER;
         if (firstType != other) {
            empty = true;
         } else {
            empty = false;
         }

         if (empty && count == 2) {
            empty = ((SectionableItem)this.getItem(1)).type() != other;
         }
      }

      // Ordinal 0 is EMPTY and 1 is DATA. Listeners hear only real transitions: EMPTY to DATA
      // sends false, DATA to EMPTY sends true, and a repeated state notifies nobody.
      int stateOrdinal = this.state.ordinal();
      HashSet listeners = this.stateListeners;
      if (stateOrdinal != 0) {
         if (stateOrdinal == 1 && empty) {
            this.state = AdapterState.EMPTY;

            for(OnEmptyStateListener listener : (HashSet<OnEmptyStateListener>)listeners) {
               listener.onEmptyStateChanged(empty);
            }
         }
      } else if (empty == false) {
         this.state = AdapterState.DATA;

         for(OnEmptyStateListener listener : (HashSet<OnEmptyStateListener>)listeners) {
            listener.onEmptyStateChanged(false);
         }
      }

      // Unlike the state listeners, the data listeners are called on every non-empty update, even
      // when state was already DATA.
      if (!empty) {
         for(OnItemsAvailableListener listener : (HashSet<OnItemsAvailableListener>)this.dataListeners) {
            listener.onItemsAvailable();
         }
      }
   }

   /** Forgets the items shown and goes back to the EMPTY state, before a new list is submitted. */
   public final void resetState() {
      this.changedPositions.clear();
      // Replaced, not cleared, because the old list object is the one that was sent to
      // FlexibleAdapter's handler.
      this.items = new ArrayList();
      // Listeners hear of the change, as an update to no items tells them.
      this.updateEmptyState(0);
   }

   /** Shows the new list (see {@link #postItems}). */
   public final void submitItems(List newItems) {
      postItems(newItems);
   }

   /** The number of columns of the grid showing the items; 1 for a list or before attach. */
   public final int getSpanCount() {
      RecyclerView recyclerView = getRecyclerView();
      RecyclerView.LayoutManager manager = recyclerView != null ? recyclerView.getLayoutManager() : null;
      return manager instanceof androidx.recyclerview.widget.GridLayoutManager
            ? ((androidx.recyclerview.widget.GridLayoutManager) manager).getSpanCount() : 1;
   }

   /**
    * Defers applyItems to the main looper, so it may be called from any thread, and successive
    * calls apply in the order they were posted.
    */
   public void postItems(List newItems) {
      this.handler.post(() -> this.applyItems(newItems));
   }

   /**
    * Both sizes read items, and every pair counts as the same item with changed contents. The
    * dispatch therefore yields change notifications for each position, with no inserts, removals
    * or moves.
    */
   public final void dispatchDiffUpdates() {
      DiffUtil.calculateDiff(new DiffCallback(this)).dispatchUpdatesTo(this);
   }

   @Override
   public void onAttachedToRecyclerView(RecyclerView recyclerView) {
      super.onAttachedToRecyclerView(recyclerView);

      try {
         // Goes through super to reach RecyclerView's real observable, bypassing this class's
         // override, which only adds to the local set. The IllegalStateException thrown when the
         // relay is already registered is ignored.
         super.registerAdapterDataObserver(this.dataObserverRelay);
      } catch (IllegalStateException e) {
      }
   }

   @Override
   public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      // Drops pending postItems work and queued list updates, so nothing is applied while
      // detached.
      this.handler.removeCallbacksAndMessages(null);
      this.mHandler.removeCallbacksAndMessages(null);
      recyclerView.stopScroll();

      try {
         // The IllegalStateException thrown when the relay was never registered is ignored.
         super.unregisterAdapterDataObserver(this.dataObserverRelay);
      } catch (IllegalStateException e) {
      }

      // Observers registered through this adapter are dropped on detach and must register again
      // after attaching.
      // The base adapter's own, registered once in the constructor, are put back.
      if (this.dataObservers != null) {
         this.dataObservers.clear();
         this.dataObservers.addAll(this.baseDataObservers);
      }

      super.onDetachedFromRecyclerView(recyclerView);
   }

   /**
    * Observers never join RecyclerView's observable: they go only into dataObservers, which
    * DataObserverRelay feeds. Registering the same observer twice has no further effect, because
    * it is a set.
    */
   @Override
   public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver dataObserver) {
      if (this.dataObservers == null) {
         this.dataObservers = new HashSet();
      }

      this.dataObservers.add(dataObserver);
   }

   @Override
   public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver dataObserver) {
      // A null set means nothing was registered, so there is nothing to remove.
      if (this.dataObservers != null) {
         this.dataObservers.remove(dataObserver);
      }
   }

   /**
    * Binds to a fragment; getGlide uses it only while the fragment is resumed.
    */
   public BaseItemAdapter(Fragment fragment) {
      this();
      this.fragmentRef = new WeakReference(fragment);
   }

   public BaseItemAdapter() {
      // FlexibleAdapter registers its own data observer here, through the overridden register
      // method, so it sits in the local set and hears only relayed events.
      super(new ArrayList());
      // Copies whatever the super constructor registered. This class's field initializers run
      // after super returns, and dataObservers has none, so it still holds the set built during
      // that call.
      this.baseDataObservers = this.dataObservers == null ? new HashSet() : new HashSet(this.dataObservers);
      this.handler = new Handler(Looper.getMainLooper());
      this.dataObserverRelay = new DataObserverRelay(this);
      this.stateListeners = new HashSet();
      this.dataListeners = new HashSet();
      this.state = AdapterState.EMPTY;
      this.items = new ArrayList();
      this.changedPositions = new HashSet();
      // A new list that only reorders the shown items moves their rows.
      this.setNotifyMoveOfFilteredItems(true);
      // Click, long-click and update callbacks all come to this adapter.
      this.addListener(this);
      // Settles the first state from FlexibleAdapter's main item count; a count of 0 leaves state
      // EMPTY and notifies nobody.
      this.updateEmptyState(this.getMainItemCount());
      this.setHasStableIds(true);
   }
}
