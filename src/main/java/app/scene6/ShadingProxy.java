/*
 * A SimpleObj with physics turned off that renders on behalf of a composite. applyShading collects
 * the render components of every Shadable leaf under its parent and attaches them to this object
 * through one MeshMergeProvider. Selection calls are ignored. Showing it calls Referencer.unset,
 * as the constructor does. The parent must be a ComposedObj, because applyShading casts it.
 */
package app.scene6;

import transform.ComponentTypes;
import app.display.PhysicsMode;
import app.geometry2.Matrix42;
import app.garrenex.MeshMergeProvider;
import app.render.selection.SelectionGroup;
import scene.render.Representation3D;
import scene.render.SceneRenderer;

import collection.InnerArray;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Shadable;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.util.Stack;

public final class ShadingProxy extends SimpleObj {
    @Override
    public void deselect(SelectionGroup selectionGroup) {
    }

    @Override
    public void select(SelectionGroup selectionGroup, String... strings) {
    }

    @Override
    public void show() {
        // Referencer.unset runs after the superclass show.
        super.show();
        Referencer.unset(this);
    }

    // Merges the renderables of all shadable descendants of the parent into this object.
    public final void applyShading() {
        final MeshMergeProvider meshMergeProvider = new MeshMergeProvider();
        // Throws ClassCastException if the parent is not a ComposedObj.
        final ComposedObj root = (ComposedObj) getParent();
        final InnerArray<SimpleObj> shadables = new InnerArray<>();
        // Iterative depth-first walk with an explicit stack. Composed children are descended into
        // rather than collected, so only non-composed Shadable children end up in the list.
        final Stack<ComposedObj> nodesToCheck = new Stack<>();
        nodesToCheck.push(root);
        while (!nodesToCheck.empty()) {
            ComposedObj currentChild = nodesToCheck.pop();
            for (var child : currentChild.getComposedChildren()) {
                if (child instanceof ComposedObj composedChild) {
                    nodesToCheck.push(composedChild);
                } else if (child instanceof Shadable shadable) {
                    shadables.add(((SimpleObj) shadable));
                }
            }
        }

        final Matrix42 rootMatrix;
        if (hasComponent(ComponentTypes.TRANSFORM)) {
            // Copied so that the invert below does not change this object's own matrix.
            rootMatrix = getMatrix().copy();
        } else {
            rootMatrix = new Matrix42();
        }
        // The old render component is removed before the new provider is added, so repeated calls
        // replace the merge rather than adding another.
        ComponentManager.removeEngineFrom(this, SceneRenderer.renderKey);
        rootMatrix.invert();
        // The inverse of this object's matrix becomes the merge's root transform.
        meshMergeProvider.rootTransform.setValues(rootMatrix.values);
        for (var shadable : shadables) {
            // Skips ShadingProxy leaves, so no proxy's merged output is fed into the merge, and
            // skips leaves without a render component.
            if (!(shadable instanceof ShadingProxy) && shadable.hasComponent(SceneRenderer.renderKey)) {
                final var shadableComponent = (Representation3D) shadable.getComponent(SceneRenderer.renderKey);
                meshMergeProvider.instances.add(shadableComponent.renderable);
            }
        }
        ComponentManager.addComponentsTo(this, meshMergeProvider);
    }

    public ShadingProxy(BasicObj parent) {
        super(parent);
        setPhysicMode(PhysicsMode.NO_PHYSIC);
        Referencer.unset(this);
    }
}
