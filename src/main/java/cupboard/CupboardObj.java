/*
 * Assembles a full cupboard from its config and furniture. It builds a rail assembly turned to run
 * along the width, one door anchor per panel spread across the width, and points of interest for
 * the rails and each door. It then adds the room panels of CupboardBase and, when the depth is
 * positive, a niche of two side walls, a ceiling and one more panel. Door anchors replace the
 * inherited anchors before the points of interest are built, since each door POI reads its door
 * back by index. The constructor ends by storing a position offset in the config and setting it on
 * every composed child.
 */
package cupboard;

import app.support.MergedListHolder;

import app.anchor.Anchor;
import app.anchor.AnchorSet;
import poidata.PoiAnchorData;
import app.cupboard.DoorSide;
import app.geometry2.Matrix42;
import app.geometry3.PointCloud;
import app.model.furniture.Furniture2;
import app.scene3.CompositeObj;
import app.scene3.PanelObj;
import transform.TransformComponent;
import transform.ComponentTypes;
import app.geometry.Vector32;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import frustum.Frustum;
import app.core.ValueUtils;

import java.util.Iterator;

/**
 * Modèle de plus haut niveau pour les placards. A ne pas confondre avec :
 *
 * <p>- {@link RailAssembly} représente le faisceau de rails, composé de MaterialAttachment -
 * {@link CupboardBase} assemble les panels muraux et le sol du placard.
 */
public final class CupboardObj extends CompositeObj {
  public final CupboardConfig config;
  public final CupboardBase cupboardBase;

  public CupboardObj(CupboardConfig cFrame, Furniture2 connectedFurniture) {
    super(null, connectedFurniture, CompositeObj.findAccessoryDefinition(connectedFurniture));

    // The rails take the config's width and height, both rail point lists and the presets name as
    // profile, with an offset of 18 along x.
    final RailAssembly rails =
        new RailAssembly(
            this,
            cFrame.width,
            cFrame.height,
            cFrame.bottomRailPoints,
            cFrame.topRailPoints,
            cFrame.cache.name,
            new Vector32(18.0F, 0.0F, 0.0F)
        );
    this.config = cFrame;

    // normalise position par rapport à la hauteur du placard
    rails.setPosition(0.0F, cFrame.height * 0.5F, 0.0F, true);

    final TransformComponent railTransform = (TransformComponent) rails.getComponent(ComponentTypes.TRANSFORM);
    final Matrix42 railAreaRotation = new Matrix42();

    railAreaRotation.setAxisAngle(
        Vector32.UNIT_Y.copy(), (float) Math.toRadians(-90.0)
    ); // yaw on -90deg: the rails run along the width

    railTransform.applyTransform(railAreaRotation);
    this.typeCode = 5;
    this.setOrientation(Model3D.Orientation.floor);
    // Y extent of the bottom rail bounds; the door anchors' height is computed from it.
    float absoluteFloorPosition = PointCloud.computeBounds(cFrame.bottomRailPoints).y;

    boolean isFloorAutofit = false;
    final int panelCount = cFrame.doorCount;
    final float fixedRailHeight = 5.0F;

    // The layout's own vector, so setting it below also changes the layout's floor bounds.
    final Vector32 wallBounds = cFrame.layout.floorBounds;

    if (wallBounds.x <= 0.0F) {
      // no door width given: spread the doors over the cupboard width, overlaps included
      final Vector32 railPoints =
          PointCloud.computeBounds(cFrame.layout.mainAnchors);
      // Door width when no width is given. With width 1800, an anchor Y extent of 40 and 3 doors,
      // it is (1800 + 40 × 2) / 3 ≈ 626.67, so each pair of neighbours overlaps by the extent.
      wallBounds.set((cFrame.width + railPoints.y * (panelCount - 1)) / panelCount,
          wallBounds.y, wallBounds.z
      );
      // The layout's door width is that value less twice (half the anchor extent minus the
      // layout's wallBounds y). With an extent of 40 and a y of 5, this gives 626.67 - 30 =
      // 596.67.
      cFrame.layout.doorWidth = wallBounds.x -
          (
              ((PointCloud.computeBounds(cFrame.layout.mainAnchors).y) / 2.0F) -
                  cFrame.layout.wallBounds.y
          ) * 2.0F;

      isFloorAutofit = true;
    }

    InnerArray front = new InnerArray();
    InnerArray back = new InnerArray();

    float doorLength = wallBounds.x;
    float doorHeight = wallBounds.y;
    boolean isFront;
    Anchor anchor;
    InnerArray anchors;
    String name;

    float nicheWidth = PointCloud.computeBounds(cFrame.layout.mainAnchors).y;

    final int lastDoorIndex = panelCount - 1;
    for (int i = 0; i < panelCount; i++) {
      anchors = new InnerArray();

      // Every anchor copies the first anchor of the file: its first label, plus its id and name
      // suffixed with the index.
      anchors.add((String) ((Anchor) cFrame.doors.items.get(0)).labels.get(0));

      name = String.valueOf(i);

      anchor =
          new Anchor(
              ((Anchor) cFrame.doors.items.get(0)).id + "_" + name,
              ((Anchor) cFrame.doors.items.get(0)).name + " " + name,
              anchors
          );

      // doors alternate between the back and the front rail
      isFront = (i % 2 == 0 ? DoorSide.BACK : DoorSide.FRONT) == DoorSide.FRONT;

      // Centres step from the right by the door width less the extent. With the numbers above,
      // doors 0, 1 and 2 sit at 586.67, 0 and -586.67, symmetric about 0. Odd indices take the
      // front z.
      anchor.position.set(
          (cFrame.width * 0.5F - (doorLength * (i + 0.5F))) + i * nicheWidth,
          ValueUtils.multiplyAdd(doorHeight, 0.5F, absoluteFloorPosition, fixedRailHeight),
          isFront ? 39.65F : -3.6499996F);

      front.add(anchor);
    }

    // With a given door width the outer doors sit at the edges. For width 1800, doors 700 wide, 3
    // doors and extent 40, the first stays at 550 and the last moves from -770 by 220 to -550. The
    // delta (2100 - 1800) / 2 = 150 puts the middle door at 0.
    if (!isFloorAutofit) {
      final Anchor last = (Anchor) front.get(front.size - 1);
      last.position.x -= nicheWidth * lastDoorIndex +
          (cFrame.width - panelCount * doorLength);
      final float delta = ((doorLength * panelCount - cFrame.width) / lastDoorIndex);
      for (int i = 1; i < (front.size - 1); i++) {
        ((Anchor) front.get(i)).position.x =
            (float) (cFrame.width * 0.5F - (doorLength * (i + 0.5F))) + i * delta;
      }
    }

    // The inherited anchors and connectors are emptied and refilled with the doors in order, so
    // item i below is door i.
    this.anchors.items.clear();
    this.anchors.connectors.clear();
    this.anchors.items.addIterable(front);
    this.anchors.connectors.addIterable(back);
    // One link slot per door anchor, as CompositeObj gives one per anchor of a definition: the doors hang there.
    while (this.links.slots.size < front.size) this.links.slots.add(null);

    // *** Ajout des points d'intérêts ***
    final AnchorSet poiDescriptors = this.anchors;
    final MergedListHolder message = new MergedListHolder(28);

    final PoiAnchorData cfgPoi = new PoiAnchorData(
        "POI_config_rails",
        "Montants",
        true,
        false
    );

    // The rails POI sits at x = -width / 2, a third of the way up, in front by half the bottom
    // rail's X extent plus the depth.
    cfgPoi.position.set(
        -cFrame.width * 0.5F,
        cFrame.height / 3.0F,
        PointCloud.computeBounds(cFrame.bottomRailPoints).x * 0.5F + cFrame.depth
    );
    ((InnerArray) message.heldItems).add(cfgPoi);

    for (int i = 0; i < panelCount; i++) {
      final PoiAnchorData poi =
          new PoiAnchorData(
              ValueUtils.concatInt("POI_door_", i),
              "Personnalisez votre porte",
              false,
              true
          );

      final Anchor door = (Anchor) poiDescriptors.items.get(i);

      // Each door POI sits at its door's x and half the cupboard height, 20 in front of the door's
      // z plus the depth, and lists the door's id.
      poi.position.set(
          door.position.x,
          cFrame.height * 0.5F,
          door.position.z + cFrame.depth +
              20.0F
      );

      poi.anchorIds.add(door.id);

      ((InnerArray) message.heldItems).add(poi);
    }

    this.accessoryDefinitions.takePointsOfInterest(message);

    // *** CREATION DES PANNEAUX MURAUX & AFFICHAGE ***
    this.cupboardBase = new CupboardBase(this, this.config);

    // Position du placard
    if (cFrame.depth <= 0.0F) { // Forcement tout pres du mur
      // Zero and negative depths both take this fixed shift of -18 in z, with no niche panels.
      final Vector32 basePos = new Vector32(
          0.0F,
          0.0F,
          -18.0F
      );

      cFrame.offset = basePos;
      final Iterator children = this.getComposedChildren().iterator();
      while (children.hasNext()) {
        ((BasicObj) children.next())
            .setPosition(cFrame.offset.x, cFrame.offset.y, cFrame.offset.z, true);
      }
    } else {
      final float topWidth =
          PointCloud.computeBounds(cFrame.topRailPoints).x;
      final float padding = topWidth * 0.5F;
      final float elementHeight = cFrame.height;
      final float elementWidth = 10.0F;
      final float elementDepth = cFrame.depth + 10.0F;
      final float wallDepth = elementDepth;
      float posCorrection = -cFrame.depth;
      // depth position shared by the side walls and the ceiling
      final float wallZ = ValueUtils.multiplyAdd(posCorrection, 0.5F, 18.0F, padding);

      final PanelObj rightWall =
          new PanelObj(this, elementHeight, elementWidth, elementDepth, "Material__niche");
      rightWall.setRotation(Vector32.UNIT_Z, -90.0F, true);
      // The 10-thick side wall is centred 5 past the side, so with width 1800 it fills x 900 to
      // 910; the other wall mirrors it.
      rightWall.setPosition(
          cFrame.width / 2.0F + elementWidth * 0.5F,
          cFrame.height / 2.0F,
          wallZ,
          true
      );
      rightWall.applyShade(MaterialPresets.nicheMaterial);

      final PanelObj leftWall =
          new PanelObj(this, elementHeight, elementWidth, wallDepth, "Material__niche");
      leftWall.setRotation(Vector32.UNIT_Z, -90.0F, true);
      leftWall
          .setPosition(-cFrame.width / 2.0F - elementWidth * 0.5F,
              cFrame.height / 2.0F, wallZ, true
          );
      leftWall.applyShade(MaterialPresets.nicheMaterial);

      // The ceiling is 20 wider than the cupboard, reaching over both side walls, and y = height +
      // 5 puts its underside at the cupboard height.
      final PanelObj ceiling =
          new PanelObj(this, cFrame.width + 2.0F * 10.0F, elementWidth, cFrame.depth,
              "Material__niche"
          );
      ceiling
          .setPosition(0.0F, elementHeight + 5.0F, wallZ + 5.0F, true);
      ceiling.applyShade(MaterialPresets.nicheMaterial);

      final PanelObj floor =
          new PanelObj(this, cFrame.width + 2.0F * 10.0F, elementWidth,
              elementHeight + 10.0F, "Material__niche"
          );
      floor.setRotation(Vector32.UNIT_X, -90.0F, true);
      floor
          .setPosition(0.0F, elementHeight / 2.0F + elementWidth * 0.5F,
              posCorrection + 18.0F + padding, true
          );
      floor.applyShade(MaterialPresets.nicheMaterial);

      // Correction finale de la position du placard
      final Vector32 down =
          new Vector32(
              0.0F,
              0.0F,
              (cFrame.depth - 105.0F) -
                  PointCloud.computeBounds(cFrame.topRailPoints).x /
                      2.0F
          );

      cFrame.offset = down;
      final Iterator children = this.getComposedChildren().iterator();
      while (children.hasNext()) {
        ((BasicObj) children.next())
            .setPosition(cFrame.offset.x, cFrame.offset.y, cFrame.offset.z, true);
      }
    }
  }

  /**
   * A cupboard has no model (its slots' boxes are empty): its box is its parts' (ComposedObj's
   * union of its children), the base keeping its own boxes empty so the room does not count.
   */
  @Override public final Frustum getWorldBoundingBox() {
    updateBoundingBoxes();
    return worldBoundingBox.copy();
  }

  /**
   * Does nothing, so the placement set in the constructor is kept whatever the orientation.
   */
  @Override public final void centerInstanceToPos(Model3D.Orientation orientation) { }
}
