/*
 * Gathers what a cupboard needs from a furniture model: bottom and top rail profiles read from its
 * extra points of interest, the anchor file named after the model geometry, and a door layout
 * built from the given sizes. Rail clouds and the anchor file are loaded by the object updater of
 * the component update system. Each rail point is copied with a vertical shift of half the rail's
 * height, upward for the bottom rail and downward for the top rail. The static table maps
 * lowercase file-name fragments to 2D offsets, which offsetFor returns negated as 3D offsets.
 */
package cupboard;

import app.anchor.AnchorFile;
import app.anchor.AnchorSet;
import app.components.ComponentUpdateSystem;
import app.cupboard.DoorModel;
import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;
import app.geometry3.PointCloud;
import app.model.furniture.RoomFurniture;
import app.geometry.Vec2;
import app.geometry.Vector32;
import collection.InnerArray;
import collection.InnerArrayIterator;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import dalleren.DoorPart;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Défini une valeur et valeur par défaut d'offset pour repositionner un placard lorsque le nom du
 * fichier nécessite un recadrage pour correspondre au modèle.
 */
public final class CupboardConfig {
  /**
   * Built when the class loads. The constructor rebuilds it when it is null or empty, and
   * offsetFor reads it as it stands.
   */
  public static HashMap defaultAnchors = createDefaultAnchors();
  /**
   * One presets object per config: CupboardObj passes its name as the rail profile, and DoorModel
   * receives it too.
   */
  public final MaterialPresets cache = new MaterialPresets();
  /**
   * Replaced by CupboardObj with the final shift it sets on the cupboard's parts.
   */
  public Vector32 offset = new Vector32();
  /**
   * Null until a point of interest of the matching rail type is found. If several match, the last
   * one loaded wins.
   */
  public InnerArray topRailPoints;
  public InnerArray bottomRailPoints;
  public final float width;
  public final float height;
  public final float depth;
  public final int doorCount;
  public final AnchorSet doors;
  public final DoorModel layout;

  public CupboardConfig(
      RoomFurniture model, float width, float height, float depth, int nbDoor, float doorWidth
  ) {
    final String uid = model.originalGeometry.name;
    final InnerArrayIterator poiWalker = model.extraPois.iterator();
    while (poiWalker.hasNext()) {
      final Descriptor extraPoi = (Descriptor) poiWalker.next();
      // Names that define no door part give null and are skipped.
      final DoorPart part = DoorPart.defineType(extraPoi.name);
      if (part != null) {
        final ProviderDescriptor pointProvider =
            new ProviderDescriptor(
                extraPoi.name,
                null,
                PointCloud.class,
                false
            );
        final PointCloud container =
            (PointCloud) ((ComponentUpdateSystem) ComponentManager
                .findEngine(ComponentUpdateSystem.TYPE_ID)).objectUpdater.load(pointProvider);
        // Only the two rail types are kept; other door parts have their cloud loaded and are then
        // ignored.
        switch (part) {
          case BOTTOM_RAIL:
            final InnerArray bottomPoints = container.boundaryPoints;
            // Half the rail's Y extent: an extent of 40 raises every copied point by 20.
            final float railHeight = PointCloud.computeBounds(bottomPoints).y / 2.0F;
            final InnerArray copy = new InnerArray();
            final InnerArrayIterator bottomWalker = bottomPoints.iterator();
            while (bottomWalker.hasNext()) {
              final Vector32 clone = ((Vector32) bottomWalker.next()).copy();

              clone.add(0.0F, railHeight, 0.0F);
              copy.add(clone);
            }
            this.bottomRailPoints = copy;
            break;
          case TOP_RAIL:
            final InnerArray topPoints = container.boundaryPoints;
            final float railHeight2 = PointCloud.computeBounds(topPoints).y / 2F;
            final InnerArray copy2 = new InnerArray();
            final InnerArrayIterator topWalker = topPoints.iterator();
            while (topWalker.hasNext()) {
              final Vector32 offsetedRailPoint = ((Vector32) topWalker.next()).copy();
              // lowered by half its bounds height: the top rail hangs under the height it is moved to
              offsetedRailPoint.add(0.0F, -railHeight2, 0.0F);
              copy2.add(offsetedRailPoint);
            }
            this.topRailPoints = copy2;
            break;
          default:
        }
      }
    }
    // The name is checked only after the rail clouds are loaded.
    if (uid.isEmpty()) {
      throw new ModelException("Cupboard anchor file empty or null");
    }
    if (defaultAnchors == null || defaultAnchors.isEmpty()) {
      defaultAnchors = createDefaultAnchors();
    }
    this.width = width;
    this.height = height;
    this.depth = depth;
    this.doorCount = nbDoor;
    final ProviderDescriptor infoGeometry =
        new ProviderDescriptor(uid, null, AnchorFile.class, false);

    final AnchorFile infoCupboard =
        (AnchorFile) ((ComponentUpdateSystem) ComponentManager
            .findEngine(ComponentUpdateSystem.TYPE_ID)).objectUpdater.load(infoGeometry);

    this.doors = infoCupboard.anchors;

    // Door wall height left above the bottom rail, less 10: a height of 2400 with a rail extent of
    // 40 gives 2350.
    final float wallHeight =
        height - PointCloud.computeBounds(this.bottomRailPoints).y -
            10.0F;

    this.layout = new DoorModel(
        model,
        doorWidth,
        wallHeight,
        this.cache
    );
  }

  /**
   * Drops the text after the last dot (a dot at index 0 is kept), lowercases the name and returns
   * the negated offset of the first key the name contains, so "P_OPM_ALU_EDEN_v2.obj" gives (-3,
   * 9, 0). HashMap order is not fixed, so when several keys match, which one wins is not fixed
   * either. No match gives a zero vector.
   */
  public static Vector32 offsetFor(final String fileName) {
    final int marker = fileName.lastIndexOf(".");
    String name = fileName;

    if (marker > 0) {
      name = name.substring(0, marker); // fetch name only
    }

    for (final Map.Entry e : (Set<Map.Entry>) defaultAnchors.entrySet()) {
      if (name.toLowerCase().contains((CharSequence) e.getKey())) {
        return new Vector32(
            -((Vec2) e.getValue()).x,
            -((Vec2) e.getValue()).y,
            0.0F
        );
      }
    }
    return new Vector32();
  }

  /**
   * A new table on each call. Keys are lowercase, so matching in offsetFor ignores the file name's
   * case, and each value holds an x and a y offset.
   */
  public static HashMap createDefaultAnchors() {
    final HashMap<String, Vec2> offsets =
        new HashMap<>();

    offsets.put("p_opm_aci_p7000_v01", new Vec2(0.0F, -13.0F));
    offsets.put("p_opm_aci_p2000", new Vec2(0.0F, -10.0F));

    // ACIER
    offsets.put("p_opm_aci_p8000", new Vec2(-5.0F, -9.0F));
    offsets.put("p_opm_aci_railbas_v02", new Vec2(0.0F, 0.0F));
    offsets.put("p_opm_aci_railhaut", new Vec2(0.0F, 0.0F));
    offsets.put("p_opm_aci_traverse10mm_v01", new Vec2(0.0F, -5.0F));

    // ACIER CPL PVC
    offsets.put("p_opm_aci_h_pvc", new Vec2(0.0F, 0.0F));

    // Alu
    offsets.put("p_opm_alu_h_v01", new Vec2(0.0F, 0.0F));
    offsets.put("p_opm_alu_bahia", new Vec2(1.0F, -5.0F));
    offsets.put("p_opm_alu_eden", new Vec2(3.0F, -9.0F));
    offsets.put("p_opm_alu_montant_shaker", new Vec2(-1.0F, 13.0F));
    offsets.put("p_opm_alu_profil_fin", new Vec2(-8.0F, -12.0F));
    offsets.put("p_opm_alu_railbas_v01l1530", new Vec2(0.0F, 0.0F));
    offsets.put("p_opm_alu_railhaut", new Vec2(0.0F, 0.0F));
    offsets.put("p_opm_alu_rio_v01", new Vec2(1.0F, 0.0F));
    offsets.put("p_opm_alu_s13000_v01", new Vec2(-4.0F, 3.0F));
    offsets.put("p_opm_alu_s9000_v01", new Vec2(-5.0F, 8.0F));
    offsets.put("p_opm_alu_sileo", new Vec2(1.0F, -5.0F));
    offsets.put("p_opm_alu_smart_v01", new Vec2(-4.0F, -1.0F));

    // alu
    offsets.put("p_opm_alu_traverse10mm_v01", new Vec2(0.0F, -6.0F));

    return offsets;
  }
}
