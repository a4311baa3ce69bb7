package app.tools;

import app.picking.ApplyMode;
import app.poi.ConfigPoint;
import app.scene5.PoiSelectionController;
import app.selection2.SelectionController;

/**
 * The toolbar's plain actions, chosen by kind: 0 deletes the point's accessory, 1 replaces it,
 * 3 changes its shade; each selects the point with that apply mode. Kind 2 (rotate) has no apply
 * mode of its own: the point is selected with the mode its own kind implies.
 */
public final class BasicPoiTool extends PoiTool {
  public final int kind;

  public BasicPoiTool(final PoiSelectionController poiSelectionController, final int kind) {
    super(poiSelectionController);
    this.kind = kind;
  }

  @Override
  public void apply(final ConfigPoint configPoint, final SelectionController selectionController) {
    final ApplyMode mode;
    switch (kind) {
      case 0:
        mode = ApplyMode.DELETE;
        break;
      case 1:
        mode = ApplyMode.REPLACE;
        break;
      case 3:
        mode = ApplyMode.SHADE;
        break;
      default:
        mode = null;
        break;
    }
    selectionController.select(configPoint, mode, false);
  }
}
