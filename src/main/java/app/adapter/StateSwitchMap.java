/*
 * Ordinal-indexed table that maps AdapterState constants to switch case numbers, DATA to 1 and
 * EMPTY to 2. Unset slots stay 0, and a constant absent at runtime is skipped through the caught
 * NoSuchFieldError.
 */
package app.adapter;

public abstract class StateSwitchMap {
   // Maps AdapterState ordinals to switch case indices
   public static final int[] $SwitchMap$listadapter$AdapterState = new int[AdapterState.values().length];

   static {
      try {
         $SwitchMap$listadapter$AdapterState[AdapterState.DATA.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$listadapter$AdapterState[AdapterState.EMPTY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
   }
}
