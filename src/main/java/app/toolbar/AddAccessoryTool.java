/*
 * PoiTool that selects the given point with an ApplyMode derived from the point itself.
 */
package app.toolbar;

import app.picking.ApplyMode;
import app.poi.ConfigPoint;
import app.poi.PoiMode;
import app.scene5.PoiSelectionController;
import app.selection2.SelectionController;
import app.tools.PoiTool;

public final class AddAccessoryTool extends PoiTool {

  public final AccessoryToolbar toolbar;

  public AddAccessoryTool(
      final AccessoryToolbar toolbar_param, final PoiSelectionController poiSelectionController) {
    super(poiSelectionController);
    this.toolbar = toolbar_param;
  }

  @Override
  public final void apply(
      final ConfigPoint configPoint, final SelectionController selectionController) {
    ApplyMode posData = ApplyMode.ADD;
    // A shade-only anchor takes precedence over the mode and gives SHADE; otherwise a CONFIG point
    // gives REPLACE, and anything else gives ADD.
    if (configPoint.anchorData.shadeOnly) {
      posData = ApplyMode.SHADE;
    } else if (configPoint.mode == PoiMode.CONFIG) {
      posData = ApplyMode.REPLACE;
    }
    selectionController.select(configPoint, posData, false);
  }
}
