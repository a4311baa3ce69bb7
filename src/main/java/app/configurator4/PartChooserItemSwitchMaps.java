/*
 * Maps PartChooserItemType ordinals to the case numbers 1 and 2, which switch statements on that
 * enum use to pick a branch.
 */
package app.configurator4;

import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;

public abstract class PartChooserItemSwitchMaps {
   /**
    * PART_ITEM maps to 1 and THEME_ITEM to 2; every other ordinal stays 0.
    */
   public static final int[] $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType;

   static {
      int[] itemTypes = new int[PartChooserItem.PartChooserItemType.values().length];
      try {
         itemTypes[PartChooserItem.PartChooserItemType.PART_ITEM.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         itemTypes[PartChooserItem.PartChooserItemType.THEME_ITEM.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$talrerel$osmose$core$model$objects$runtime$PartChooserItem$PartChooserItemType = itemTypes;
   }
}
