/*
 * A root hierarchy node that draws through its own ShadingProxy. The proxy is the model, show and
 * hide toggle both this node and the proxy, and refresh rebuilds the proxy's merged meshes, then
 * marks the bounding box dirty.
 */
package app.scene6;

import cupboard.ModelException;
import app.model.furniture.Furniture2;
import definition.AccessoryDefinition;
import app.scene3.PanelObj;

public final class ContainerObj extends AbstractVisualObj {
    /**
     * Created during field initialisation, so it exists before the constructor assigns it as the model.
     */
    public final ShadingProxy shading = new ShadingProxy(this);

    /**
     * Empty, so the proxy set in the constructor stays the model.
     */
    @Override
    public void setModel(PanelObj panel) {

    }

    @Override
    public HierarchyNode root() {
        // Always its own root, so refresh calls from descendants stop here.
        return this;
    }

    @Override
    public void hide() {
        isVisible = false;
        shading.hide();
    }

    @Override
    public void refresh() {
        shading.applyShading();
        setBoundingBoxDirty();
    }

    @Override
    public void show() {
        isVisible = true;
        shading.show();
    }

    public ContainerObj(Furniture2 furniture, AccessoryDefinition room, PanelObj panel) throws ModelException {
        super(furniture, room);
        ShadingProxy shading = this.shading;
        // Replaces any model the superclass set with the proxy.
        model = shading;
    }
}
