/*
 * The two display states that BaseItemAdapter switches between: no meaningful items, or items to
 * show.
 */
package app.adapter;

public enum AdapterState {
   EMPTY,
   DATA;
}
