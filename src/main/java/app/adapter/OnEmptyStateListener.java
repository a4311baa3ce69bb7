/*
 * Told by BaseItemAdapter when its state flips; empty is true on a switch to EMPTY.
 */
package app.adapter;

public interface OnEmptyStateListener {
   void onEmptyStateChanged(boolean empty);
}
