/*
 * Serializable record of a configuration point for saving: anchor ids and names, the parent
 * furniture's model id, the root's model id, the lock flag and an apply mode. The first
 * constructor builds its name array from a string, starts with an empty child list and uses SHADE.
 * The second takes the point's anchor data and the caller's mode.
 */
package app.picking;

import app.poi.ConfigPoint;
import app.scene3.LinkedFurniture;

import collection.InnerArray;

import java.io.Serializable;
import java.util.List;

public final class SavedObject
implements Serializable {
    public final InnerArray name;
    public final List children;
    public final long parentId;
    public final long sceneId;
    public final boolean locked;
    public final ApplyMode mode;

    public SavedObject(String string, ConfigPoint configPoint) {
        this.name = new InnerArray(string);
        this.children = new InnerArray();
        configPoint.getName();
        // A value of -1 marks a point whose parent is not LinkedFurniture.
        this.parentId = configPoint.getParentPoi() instanceof LinkedFurniture ? configPoint.getParentPoi().modelId : -1L;
        this.sceneId = configPoint.getRootPoi().modelId;
        this.locked = configPoint.anchorData.locked;
        configPoint.getPosition();
        configPoint.getRotation();
        this.mode = ApplyMode.SHADE;
    }

    public SavedObject(ConfigPoint configPoint, ApplyMode applyMode) {
        // The point's own collections are stored by reference, so later changes to them show up
        // here.
        this.name = configPoint.anchorData.anchorIds;
        this.children = configPoint.anchorNames;
        configPoint.getName();
        this.parentId = configPoint.getParentPoi() instanceof LinkedFurniture ? configPoint.getParentPoi().modelId : -1L;
        this.sceneId = configPoint.getRootPoi().modelId;
        this.locked = configPoint.anchorData.locked;
        configPoint.getPosition();
        configPoint.getRotation();
        this.mode = applyMode;
    }
}
