/*
 * Marker with one fixed look. refreshComponent replaces its overlay with one in INFO style at the
 * current scale and last screen position, while selection and visibility come from PoiObject.
 */
package app.poi;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.geometry.Vec2;
import overlay.OverlayEngine;
import veldeto.VeldeToData;

public final class InfoPoint extends PoiObject {
  public InfoPoint(BasicObj obj) {
    super(obj);
  }

  @Override
  public final void refreshComponent() {
    ComponentManager.removeEngineFrom(this, OverlayEngine.TYPE_ID);
    VeldeToData r =
        new VeldeToData(
            PoiStyle.INFO, this.scale);
    Vec2 position = r.position;
    position.x = this.componentPosition.x;
    position.y = this.componentPosition.y;
    ComponentManager.addComponentsTo(this, r);
  }
}
