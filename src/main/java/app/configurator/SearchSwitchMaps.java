/*
 * Lookup tables from enum ordinal to switch case number for ConfiguratorSectionType and
 * NavigationContentType.
 */
package app.configurator;

import app.navigation2.NavigationContentType;
import app.configurator4.ConfiguratorSectionType;

public abstract class SearchSwitchMaps {
  public static final int[] $SwitchMap$app$configurator4$SearchMode;
  public static final int[] $SwitchMap$app$catalog$CatalogContent;

  static {
    // Sized to the current constant count, so unlisted constants keep 0. ACCESSORIES maps to 1 and
    // SHADES maps to 2.
    int[] iArr = new int[ConfiguratorSectionType.values().length];
    // Catching NoSuchFieldError leaves a slot at 0 when its constant is absent at run time, and
    // class initialization still finishes.
    try {
      iArr[ConfiguratorSectionType.ACCESSORIES.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[ConfiguratorSectionType.SHADES.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$configurator4$SearchMode = iArr;
    int[] iArr2 = new int[NavigationContentType.values().length];
    try {
      iArr2[NavigationContentType.ITEMS.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationContentType.CATEGORIES_OF_SECTION.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$catalog$CatalogContent = iArr2;
  }
}
