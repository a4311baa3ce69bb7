/*
 * Scene panel whose behaviour depends on which constructor built it, recorded in mode. Mode 2 is a
 * plain box from BoxShape and ignores every attribute call. Mode 1 loads a model through
 * ProviderSwitch with a model-based collision shape. Mode 0 does the same, but also adds a
 * selection-overlay component and takes its shape flags from Model3DSettings; it is the only mode
 * that post-processes components as they are added. All three attribute overrides check mode
 * before delegating to AttributedObj.
 */
package app.scene3;

import app.descriptors.Descriptor;
import app.descriptors.TypedDescriptor;
import app.display.PhysicsMode;
import app.garrenex.ProviderSwitch;
import app.render.selection.SelectionGroupComponent;
import app.render.selection.SelectionRenderer;
import app.shape.BoxShape;
import material.types.Key;
import collision.ModelShapeComponent;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import overlay.OverlayRenderer;
import render.selection.StencilRenderer;
import render.selection.StencilSelectionAction;
import scene.render.SceneRenderer;
import tree.Model3DSettings;

public final class PanelObj extends AttributedObj {
    /**
     * Holds 0, 1 or 2, fixed by the constructor and read by every override below.
     */
    public final int mode;

    public PanelObj(BasicObj parent, float alpha, float beta, float delta, String textureName) {
        super(parent);
        mode = 2;
        this.setName("panel");
        ComponentManager.addComponentsTo(this, new BoxShape(alpha, beta, delta, textureName));
        this.backupMaterials();
    }

    public PanelObj(final BasicObj parent, final TypedDescriptor descriptor) {
        super(parent);
        mode = 1;
        this.setPhysicMode(PhysicsMode.NO_PHYSIC);
        this.backupMaterials();
        ComponentManager.addComponentsTo(this, new ProviderSwitch(descriptor, 1));
        ComponentManager.addComponentsTo(this, new ModelShapeComponent(descriptor));
        this.setName(descriptor.name);
    }

    public PanelObj (final BasicObj parent, final Descriptor basicDescriptor, final Model3DSettings model3DSettings) {
        super(parent);
        this.mode = 0;
        this.setPhysicMode(PhysicsMode.NO_PHYSIC);
        ComponentManager.addComponentsTo(this, new ProviderSwitch(basicDescriptor, 1));
        // Registered in the constructor, ahead of the render component that addNewComponent reacts
        // to in this mode.
        ComponentManager.addComponentsTo(this, new ComponentKey(SelectionRenderer.overlayLayer));
        ModelShapeComponent shapeComponent = new ModelShapeComponent(basicDescriptor);
        shapeComponent.useShape = model3DSettings.physicsMode.isUseShape();
        // Example: with useShape false and useMeshAsShape true, useMeshAsShape is true and, after
        // the next line, useShape is also true.
        boolean meshAsShape = shapeComponent.useMeshAsShape = model3DSettings.physicsMode.isUseMeshAsShape();
        // Using the mesh as shape also turns the shape on.
        shapeComponent.useShape = shapeComponent.useShape || meshAsShape;
        ComponentManager.addComponentsTo(this, shapeComponent);
        this.setName(basicDescriptor.name);
    }

    @Override
    public final void addNewComponent(Component component) {
        // Only mode 0 reacts to added components; modes 1 and 2 just register them.
        switch (mode) {
            case 0:
                // The component is registered first, then activated or released to match the
                // panel's current isVisible.
                super.addNewComponent(component);
                // Only the 3D render component and the overlay image follow visibility; other
                // component types are left as registered.
                if (component.getTypeId() == SceneRenderer.renderKey || component.getTypeId() == OverlayRenderer.imageKey) {
                    if (isVisible) {
                        component.activate();
                    } else {
                        component.release();
                    }
                    if (component.getTypeId() == SceneRenderer.renderKey) {
                        ((SelectionGroupComponent) this.requireComponent(SelectionRenderer.overlayLayer)).setEnabled(!isARoom());
                        if (this.isCropped()) {
                            ((StencilSelectionAction) this.requireComponent(StencilRenderer.renderOrder)).activate();
                        }
                    }
                }
                break;
            default:
                super.addNewComponent(component);

        }
    }

    @Override
    public final void updateAttribute(String name, Key key, Object value) {
        // A box panel (mode 2) drops attribute updates silently. Other modes go through
        // AttributedObj, which skips a missing representation.
        switch (mode) {
            case 2:
                break;
            default:
                super.updateAttribute(name, key, value);
        }
    }

    @Override
    public final void createAttribute(String key, Key key8, Object value) {
        switch (mode) {
            case 2:
                break;
            default:
                super.createAttribute(key, key8, value);
        }
    }

    @Override
    public final void createAttribute(Key key, Object value) {
        switch (mode) {
            case 2:
                break;
            default:
                super.createAttribute(key, value);
        }
    }

}
