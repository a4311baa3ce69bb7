/*
 * Maps ConfigurationItemKind ordinals to switch case numbers: ACCESSORY to 1, STRUCTURE to 2, and
 * any other kind to 0.
 */
package app.configurator4;

public abstract class ShadeTypeSwitchMaps {
   public static final int[] $SwitchMap$app$configurator4$ConfigurationItemKind;

   static {
      int[] kinds = new int[ConfigurationItemKind.values().length];
      try {
         kinds[ConfigurationItemKind.ACCESSORY.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         kinds[ConfigurationItemKind.STRUCTURE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$configurator4$ConfigurationItemKind = kinds;
   }
}
