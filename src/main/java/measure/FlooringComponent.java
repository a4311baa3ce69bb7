/*
 * Component whose floor shape is a Frustum passed in at construction. createFlooring places a copy
 * of it in world space with the container's transform, and applyOffset moves the held frustum
 * itself.
 */
package measure;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

import transform.TransformComponent;
import transform.TransformSystem;

import dimensions.DimensionsState;

import frustum.Frustum;

import app.geometry.Vector32;

public final class FlooringComponent extends ComponentBase {

	public final Frustum flooring;

	public FlooringComponent(ComponentContainer2 manager, DimensionsState parameters, Frustum flooring) {
		super(manager, parameters);
		this.flooring = flooring;
	}

	@Override
	public Frustum createFlooring() {
		if(flooring != null) {
			// The cast expects a TransformComponent under TransformSystem.TYPE_ID; a null here
			// makes the next two lines throw.
			TransformComponent flooringComponent = (TransformComponent) manager.getComponent(TransformSystem.TYPE_ID);
			Frustum result = flooring.copy();
			result.applyMatrix(flooringComponent.world);
			return result;
		}
		// Null when no flooring was given.
		return null;
	}

	@Override
	public void applyOffset(final Vector32 offset) {
		if(flooring != null) {
			// The offset replaces the translation rather than adding to it, and updateMatrix then
			// rebuilds the frustum's matrix from it.
			flooring.translation.set(offset);
			flooring.updateMatrix();
		}
	}

}
