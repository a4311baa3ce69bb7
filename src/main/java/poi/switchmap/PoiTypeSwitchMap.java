/*
 * Maps each PoiDisplayMode ordinal to a case number from 1 to 5, leaving other modes at 0; each
 * guarded assignment leaves its slot at 0 if the constant is missing at run time.
 */
package poi.switchmap;

import app.scene.animation.PoiDisplayMode;

/** Case numbers used when switching on a {@link PoiDisplayMode}. */
public abstract class PoiTypeSwitchMap {
  /**
   * Sized by the mode count so every ordinal is a valid index, e.g. ALL_POI's slot holds 4.
   */
  public static final int[] POI_FILTER_CASES = new int[PoiDisplayMode.values().length];
  
  static {
    try {
      POI_FILTER_CASES[PoiDisplayMode.ONLY_ADD_POI.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      POI_FILTER_CASES[PoiDisplayMode.ADD_AND_SHADE_POI.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      POI_FILTER_CASES[PoiDisplayMode.ONLY_SHADE_POI.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      POI_FILTER_CASES[PoiDisplayMode.ALL_POI.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      POI_FILTER_CASES[PoiDisplayMode.ONLY_ACCESSORY_POI.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
