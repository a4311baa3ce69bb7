/*
 * A LinkedFurniture base for scene nodes in the HierarchyNode tree. Each child added to it is
 * first attached by the superclass. Any child that is neither a hierarchy node nor a shading proxy
 * is then hidden, and SimpleObj children are also passed to Referencer.set.
 */
package app.scene6;

import cupboard.ModelException;
import app.model.furniture.Furniture2;
import definition.AccessoryDefinition;
import app.scene3.LinkedFurniture;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;

public abstract class AbstractVisualObj extends LinkedFurniture implements HierarchyNode {
    @Override
    public final void addChild(BasicObj child) {
        super.addChild(child);
        // Hierarchy nodes and shading proxies stay visible, because they manage their own display.
        if (!(child instanceof HierarchyNode) && !(child instanceof ShadingProxy)) {
            child.hide();
            if (child instanceof SimpleObj) {
                Referencer.set((SimpleObj) child);
            }
        }
    }

    public AbstractVisualObj(Furniture2 furniture, AccessoryDefinition room) throws ModelException {
        super(furniture, room);
    }
}
