/*
 * Four edit commands; their ordinals run from 0 to 3 in declared order.
 */
package app.geometry;

public enum EditAction {
   CLEAR_ALL,
   UNDO,
   REDO,
   VALIDATE
}
