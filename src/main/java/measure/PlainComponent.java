package measure;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

import app.dispatch.FlooringInfo;
import app.dispatch.ToolType;

import dimensions.DimensionsState;

import frustum.Frustum;

import app.geometry.Vector32;

public final class PlainComponent extends ComponentBase {


	public PlainComponent(ComponentContainer2 manager, DimensionsState parameters) {
		super(manager, parameters);
	}

	@Override
	public Frustum createFlooring() {
		// Reads the manager's frustum directly rather than a copy.
		FlooringInfo flooringComponent = (FlooringInfo) manager.getComponent(ToolType.FLOORING);
		// Returns null when the manager has no flooring component.
		return flooringComponent != null ? flooringComponent.frustum : null;
	}

	@Override
	public void applyOffset(final Vector32 offset) {

	}


}
