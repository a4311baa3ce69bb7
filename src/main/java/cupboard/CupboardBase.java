/*
 * Builds the room around a cupboard as unselectable child panels: two side walls, a floor and,
 * when the cupboard is lower than 2500, a strip of wall above it up to that height. Sizes come
 * from the config's width, height and depth. The walls' depth position comes from the top rail
 * points' bounds, so the config must hold top rail points. Both box overrides only reset the
 * boxes.
 */
package cupboard;

import app.geometry3.PointCloud;
import app.scene3.PanelObj;
import app.geometry.Vector32;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import frustum.Frustum;

public final class CupboardBase extends ComposedObj {
  public CupboardBase(CupboardObj object, CupboardConfig cFrame) {
    super(object);
    final InnerArray cRailTopdPoints = cFrame.topRailPoints;

    final Vector32 dimensions =
        PointCloud.computeBounds(cRailTopdPoints);
    // Half the X extent of the top rail bounds. With an extent of 80 and a depth of 600, wallZ
    // below is 40 - 600 + 18 = -542.
    final float pegs = dimensions.x / 2.0F;
    // depth position shared by the walls, behind the rails
    final float wallZ = pegs - cFrame.depth + 18.0F;

    // mur gauche
    final PanelObj leftWall = new PanelObj(this, 2000.0F, 10.0F, cFrame.height, "Material__niche");
    leftWall.setRotation(Vector32.UNIT_X, -90.0F, true);
    // The 2000-wide panel is centred 1000 past the side, so with width 1800 it spans x 900 to
    // 2900, and y = height / 2 rests its bottom at 0.
    leftWall
        .setPosition(cFrame.width / 2.0F + 1000.0F, cFrame.height / 2.0F, wallZ,
            true
        );
    leftWall.applyShade(MaterialPresets.nicheMaterial);

    leftWall.setSelectable(false);

    final PanelObj rightWall = new PanelObj(this, 2000.0F, 10.0F, cFrame.height, "Material__niche");
    rightWall.setRotation(Vector32.UNIT_X, -90.0F, true);
    rightWall
        .setPosition(-cFrame.width / 2.0F - 1000.0F, cFrame.height / 2.0F,
            wallZ,
            true
        );
    rightWall.applyShade(MaterialPresets.nicheMaterial);

    rightWall.setSelectable(false);

    // Plancher
    final float floorWidth = cFrame.width + 4000.0F;
    final float floorDepth = cFrame.depth + 3000.0F;
    final PanelObj floor = new PanelObj(this, floorWidth, 10.0F, floorDepth, "Material__floor");
    // The floor is centred at -depth + floorDepth / 2, so it runs from the cupboard's back
    // outward: depth 600 gives floorDepth 3600, centre 1200 and span -600 to 3000. A y of -5 puts
    // the top of the 10-thick panel at 0.
    floor.setPosition(0.0F, -5.0F, -cFrame.depth + floorDepth * 0.5F,
        true
    );
    floor.applyShade(MaterialPresets.floorMaterial);

    floor.setSelectable(false);

    // mur haut (si H < 2.5m)
    if (cFrame.height < 2500.0F) {
      // A height of 2200 gives a 300 strip centred at 2350, filling 2200 to 2500.
      final float roofHeight = 2500.0F - cFrame.height;
      final PanelObj ceiling = new PanelObj(this, floorWidth, 10.0F, roofHeight, "Material__niche");
      ceiling.setRotation(Vector32.UNIT_X, -90.0F, true);
      ceiling.setPosition(0.0F, roofHeight * 0.5F + cFrame.height, wallZ,
          true
      );
      ceiling.applyShade(MaterialPresets.nicheMaterial);

      ceiling.setSelectable(false);
    }
  }

  @Override public final void updateBoundingBoxes() {
    boundingBox.reset();
    worldBoundingBox.reset();
  }

  @Override public final Frustum getObjectBoundingBox() {
    Frustum center = this.boundingBox;
    center.reset();
    return center;
  }
}
