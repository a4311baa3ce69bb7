/*
 * States given to PoiObject.setVisibility, where only POI_FOCUS gets the selected overlay look.
 */
package app.poi;

public enum PoiVisibility {
  POI_VISIBLE,
  POI_FOCUS,
  POI_UNVISIBLE,
  ;
}
