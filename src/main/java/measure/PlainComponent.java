/*
 * Component with no floor shape of its own: createFlooring returns the world bounding box of the
 * container's ObjectComponent, and applyOffset does nothing.
 */
package measure;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

import objects.ObjectComponent;
import objects.ObjectSystem;

import dimensions.DimensionsState;

import frustum.Frustum;

import app.geometry.Vector32;

public final class PlainComponent extends ComponentBase {


	public PlainComponent(ComponentContainer2 manager, DimensionsState parameters) {
		super(manager, parameters);
	}

	@Override
	public Frustum createFlooring() {
		ObjectComponent flooringComponent = (ObjectComponent) manager.getComponent(ObjectSystem.TYPE_ID);
		// Gives null when the container holds no ObjectComponent; otherwise the field itself is
		// returned, so changes to it reach the component's box.
		return flooringComponent != null ? flooringComponent.worldBoundingBox : null;
	}

	@Override
	public void applyOffset(final Vector32 offset) {

	}


}
