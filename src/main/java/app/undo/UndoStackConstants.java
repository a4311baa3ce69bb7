/*
 * Holds a single int constant, NONE, set to 0 in the static initializer.
 */
package app.undo;

import java.util.Stack;

public abstract class UndoStackConstants {
   public static final int NONE;

   static {
      NONE = 0;
      new Stack<>();
   }
}
