/*
 * Static lookup tables from enum ordinal to switch case number for drawer content state, menu
 * destinations and animation play direction. Each array is sized from values(), so unlisted
 * constants map to 0. A constant missing at run time is skipped by catching NoSuchFieldError
 * instead of failing class loading.
 */
package app.navigation.drawer;

import app.menu.NavigationDestination;
import app.ui5.PlayDirection;

public abstract class ContentStateSwitchMaps {
  public static final int[] $SwitchMap$app$navigation$drawer$ContentState;
  public static final int[] $SwitchMap$app$menu$NavigationDestination;
  public static final int[] $SwitchMap$app$ui5$PlayDirection;

  static {
    // Case numbers follow this listing, not declaration order. OPENED_NOCONTENT, ordinal 2, gets
    // 1, and CLOSED_NOCONTENT, ordinal 0, gets 3.
    int[] iArr = new int[ContentState.values().length];
    try {
      iArr[ContentState.OPENED_NOCONTENT.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[ContentState.OPENED_WITHCONTENT.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[ContentState.CLOSED_NOCONTENT.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[ContentState.CLOSED_WITHCONTENT.ordinal()] = 4;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$navigation$drawer$ContentState = iArr;
    // The eleven listed destinations get 1 to 11. Any other NavigationDestination constant reads
    // 0, which matches none of these numbers.
    int[] iArr2 = new int[NavigationDestination.values().length];
    try {
      iArr2[NavigationDestination.BOOKMARKS.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.CATALOG.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.OPEN_MINICONFIG_PROJECT.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.PROJECTS.ordinal()] = 4;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.SEARCH.ordinal()] = 5;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.CART.ordinal()] = 6;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.HOME.ordinal()] = 7;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.SETTINGS.ordinal()] = 8;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.STORE_SHARE.ordinal()] = 9;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.WEB_LINK.ordinal()] = 10;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr2[NavigationDestination.YOUR_FEEDBACK.ordinal()] = 11;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$menu$NavigationDestination = iArr2;
    // REVERSE maps to 1 and NORMAL maps to 2, whatever their ordinals are.
    int[] iArr3 = new int[PlayDirection.values().length];
    try {
      iArr3[PlayDirection.REVERSE.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr3[PlayDirection.NORMAL.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$ui5$PlayDirection = iArr3;
  }
}
