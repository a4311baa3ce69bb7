/*
 * No-op PoiTool stored under FREE, so selectAction always finds a tool to apply; the style mapping
 * argument is never read.
 */
package app.toolbar;

import app.poi.ConfigPoint;
import app.scene5.PoiSelectionController;
import app.selection2.SelectionController;
import app.tools.PoiTool;

public final class EmptyToolAction extends PoiTool {

  public EmptyToolAction(
      final PoiSelectionController poiSelectionController,
      final ToolbarStyleMapping styleMapping) {
    super(poiSelectionController);
  }

  @Override
  public final void apply(
      final ConfigPoint configPoint, final SelectionController selectionController) {
  }

}
