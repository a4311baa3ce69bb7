/*
 * Holds door geometry: floor bounds, a wall offset, main anchor points, the horizontal anchor set
 * and traverse anchor sets keyed by material name. The full constructor loads the main point
 * cloud, shifts its points by the wall offset, merges extra POI clouds through applyAnchors and
 * derives doorWidth. The no-argument constructor leaves the anchor arrays null and doorWidth at
 * zero.
 */
package app.cupboard;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.util.TreeMap;

import app.components.ComponentUpdateSystem;
import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;
import app.geometry3.PointCloud;
import app.model.furniture.RoomFurniture;
import collection.InnerArray;
import collection.InnerArrayIterator;
import cupboard.CupboardConfig;
import cupboard.MaterialPresets;
import dalleren.DoorPart;
import app.geometry.Vector32;

/**
 * Data class for door modelization.
 */
public final class DoorModel {
    public final Vector32 floorBounds;
    public final Vector32 wallBounds;
    public       InnerArray mainAnchors;
    public       InnerArray horizontalAnchors;
    public final TreeMap traverseAnchors;
    public  float doorWidth;

    public DoorModel() {
        this.floorBounds     = new Vector32();
        this.wallBounds      = new Vector32();
        this.traverseAnchors = new TreeMap(new dimensions.KindComparator(8));
    }

    /**
     * doorWidth is the full width minus twice the gap between half the anchors' y extent and the
     * wall offset: width 100, extent 60 and wall y 10 give 100 - (30 - 10) * 2 = 60.
     */
    public DoorModel(final RoomFurniture roomFurniture, final float fullWidth, final float fullHeight, final MaterialPresets presets) {
        this.floorBounds     = new Vector32();
        this.wallBounds      = new Vector32();
        this.traverseAnchors = new TreeMap(new dimensions.KindComparator(7));
        this.wallBounds.set(CupboardConfig.offsetFor(roomFurniture.reference));
        this.floorBounds.set(fullWidth, fullHeight, 10.0F);

        final String structureName = roomFurniture.geometry.name;
        final ProviderDescriptor descriptor = new ProviderDescriptor(structureName, null, PointCloud.class, false);
        final PointCloud mainConfig = (PointCloud) ((ComponentUpdateSystem) ComponentManager.findEngine(ComponentUpdateSystem.TYPE_ID)).objectUpdater.load(descriptor);
        this.mainAnchors = PointCloud.translatePoints(mainConfig.boundaryPoints, this.wallBounds);

        this.applyAnchors(roomFurniture.extraPois);
        presets.name = mainConfig.name;

        // Secondary model values computation
        this.doorWidth = this.floorBounds.x - ((PointCloud.computeBounds(this.mainAnchors).y / 2) - this.wallBounds.y) * 2;
    }

    /**
     * For each descriptor whose name maps to a DoorPart, the point cloud is loaded and shifted by
     * the offset CupboardConfig gives for the name without its extension; names with no DoorPart
     * are skipped.
     */
    public final void   applyAnchors(final InnerArray descriptors) {
        boolean isFirstTraverseAnchor = true;
        final InnerArrayIterator it = descriptors.iterator();
        while (it.hasNext()) {
            final Descriptor d = (Descriptor) it.next();
            final DoorPart part = DoorPart.defineType(d.name);
            if (null != part) {
                String structureName = d.name;
                final int endIndexOf = structureName.indexOf('.'); // strip the file extension
                // Only a dot after the first character cuts the name, so "traverse.obj" becomes
                // "traverse" while ".obj" stays whole.
                if (endIndexOf > 0) structureName = structureName.substring(0, endIndexOf);

                final PointCloud config = (PointCloud) ((ComponentUpdateSystem) ComponentManager.findEngine(ComponentUpdateSystem.TYPE_ID)).objectUpdater.load(d);
                final Vector32 offset = CupboardConfig.offsetFor(structureName);
                final InnerArray absoluteAnchors = PointCloud.translatePoints(config.boundaryPoints, offset);
                switch (part) {
                    case DOOR_TRAVERSE: {
                        // The first traverse in a call clears earlier sets, so a call with
                        // traverses replaces them and a call without any keeps them; two traverses
                        // of the same material keep the later one.
                        if (isFirstTraverseAnchor){
                            this.traverseAnchors.clear();
                            isFirstTraverseAnchor = false;
                        }
                        this.traverseAnchors.put(config.material.name, absoluteAnchors);
                        break;
                    }
                    case DOOR_HORIZONTAL:
                        // A later horizontal descriptor replaces an earlier one; other part kinds
                        // are loaded but not stored.
                        this.horizontalAnchors = absoluteAnchors;
                        break;
                }
            }
        }
    }


}
