/*
 * Called by BaseItemAdapter after each update that leaves the list non-empty.
 */
package app.adapter;

public interface OnItemsAvailableListener {
   void onItemsAvailable();
}
