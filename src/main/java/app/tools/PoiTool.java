package app.tools;

import app.poi.ConfigPoint;
import app.scene5.PoiSelectionController;
import app.selection2.SelectionController;

/**
 * What an accessory toolbar action does to the point it is applied to (AccessoryToolbar keeps one
 * tool per action and per point mode).
 */
public abstract class PoiTool {
  public final PoiSelectionController poiSelectionController;

  public PoiTool(final PoiSelectionController poiSelectionController) {
    this.poiSelectionController = poiSelectionController;
  }

  /** Applies the tool to the point through the selection controller (the point may be null). */
  public abstract void apply(ConfigPoint configPoint, SelectionController selectionController);
}
