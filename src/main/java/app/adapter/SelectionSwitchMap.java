/*
 * Lookup tables indexed by enum ordinal that turn SelectionMode and ExpandState constants into
 * fixed case numbers for switch statements. A switch written against these numbers stays correct
 * if the constants are reordered.
 */
package app.adapter;

public abstract class SelectionSwitchMap {
   // Maps SelectionMode and ExpandState ordinals to switch case indices
   public static final int[] $SwitchMap$listadapter$SelectionMode;
   public static final int[] $SwitchMap$listadapter$ExpandState;

   static {
      // Slots that are never assigned keep 0, which matches no case. Each store is guarded because
      // a constant missing from the runtime enum raises NoSuchFieldError, which simply leaves that
      // slot unset.
      int[] modeCases = new int[SelectionMode.values().length];

      try {
         modeCases[SelectionMode.MULTIPLE_SELECTION_ACTION_MODE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         modeCases[SelectionMode.MULTIPLE_SELECTION.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         modeCases[SelectionMode.SINGLE_SELECTION.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         modeCases[SelectionMode.NONE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$listadapter$SelectionMode = modeCases;
      int[] expandCases = new int[ExpandState.values().length];

      try {
         expandCases[ExpandState.OPENED.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         expandCases[ExpandState.CLOSED.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$listadapter$ExpandState = expandCases;
   }
}
