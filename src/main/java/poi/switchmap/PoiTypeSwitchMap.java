package poi.switchmap;

import app.poi.PoiFilter;

/** Case numbers used when switching on a {@link PoiFilter}. */
public abstract class PoiTypeSwitchMap {
  /**
   * Indexed by ordinal. Constants not listed stay 0, and a constant missing at runtime is skipped
   * through the catch.
   */
  public static final int[] POI_FILTER_CASES = new int[PoiFilter.values().length];
  
  static {
    try {
      POI_FILTER_CASES[PoiFilter.ONLY_ADD_POI.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      POI_FILTER_CASES[PoiFilter.ADD_AND_SHADE_POI.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      POI_FILTER_CASES[PoiFilter.ONLY_SHADE_POI.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      POI_FILTER_CASES[PoiFilter.ALL_POI.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      POI_FILTER_CASES[PoiFilter.ONLY_ACCESSORY_POI.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
