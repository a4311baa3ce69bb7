/*
 * A CompositeObj version of ContainerObj that is the root of its HierarchyNode tree and renders
 * through a ShadingProxy set as its model. Adding a child hides plain children and passes
 * SimpleObj ones to Referencer.set, while hierarchy nodes and proxies stay visible. refresh
 * rebuilds the proxy's merged meshes and marks the bounding box dirty, and show and hide toggle
 * both this node and the proxy.
 */
package app.scene6;

import app.model.furniture.Furniture2;
import app.scene3.CompositeObj;
import app.scene3.PanelObj;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;

public final class ContainerRoot extends CompositeObj implements HierarchyNode {
    /**
     * Created during field initialisation, so it already exists when the constructor sets
     * it as the model.
     */
    public final ShadingProxy shading = new ShadingProxy(this);

    @Override
    public void setModel(PanelObj panel) {

    }

    @Override
    public void addChild(BasicObj child) {
        // The child is attached by the superclass before it is hidden.
        super.addChild(child);
        if (!(child instanceof HierarchyNode) && !(child instanceof ShadingProxy)) {
            child.hide();
            if (child instanceof SimpleObj) {
                Referencer.set((SimpleObj) child);
            }
        }
    }

    @Override
    public HierarchyNode root() {
        // Returns itself, so the upward walk from DelegatingObj ends here.
        return this;
    }

    @Override
    public void hide() {
        isVisible = false;
        shading.hide();
    }

    @Override
    public void refresh() {
        // The merged mesh is rebuilt first, then the bounding box is marked dirty.
        shading.applyShading();
        setBoundingBoxDirty();
    }

    @Override
    public void show() {
        isVisible = true;
        shading.show();
    }

    public ContainerRoot(Furniture2 furniture) {
        // Passes null as the first argument and derives the accessory definition from the
        // furniture itself.
        super(null, furniture, findAccessoryDefinition(furniture));
        model = shading;
    }
}
