/*
 * Modes of a ConfigPoint, and refreshComponent maps each one to an overlay style.
 */
package app.poi;

public enum PoiMode {
  ADD_ACCESSORY,
  CONFIG,
  SHADE,
  ;
}
