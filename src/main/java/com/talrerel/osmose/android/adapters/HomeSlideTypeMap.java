/*
 * Builds, once when the class loads, a table from each HomeSlideType ordinal to a case number:
 * TREND 1, HOMEPAGE 2, others 0.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.enums.home_slides.HomeSlideType;

public abstract class HomeSlideTypeMap {

  // Maps enum ordinals to switch case indices.
  public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$home_slides$HomeSlideType;

  static {
    int[] map = new int[HomeSlideType.values().length];
    try {
      map[HomeSlideType.TREND.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[HomeSlideType.HOMEPAGE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$talrerel$osmose$core$model$enums$home_slides$HomeSlideType = map;
  }
}
