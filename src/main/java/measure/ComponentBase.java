package measure;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

import dimensions.DimensionsComponent;
import dimensions.DimensionsState;

import frustum.Frustum;

import app.geometry.Vector32;

public abstract class ComponentBase implements Component {

	final public DimensionsState parameters;
	final public Vector32 origin;

	public final ComponentContainer2 manager;


	public ComponentBase(ComponentContainer2 manager, DimensionsState parameters) {
		this.manager = manager;
		// Bounds are copied so later changes to the caller's state don't affect this component.
		final DimensionsState copy = new DimensionsState();
		copy.minBounds.set(parameters.minBounds);
		copy.maxBounds.set(parameters.maxBounds);
		copy.size.set(parameters.size);
		copy.unit = parameters.unit;
		// The unit and the enabled flag are copied as they are.
		copy.enabled = parameters.enabled;
		this.parameters = copy;
		// origin = maxBounds + minBounds + size; e.g. max 10, min 2, size 3 gives 15 on each
		// axis.
		final Vector32 origin = parameters.maxBounds.copy();
		final Vector32 min = parameters.minBounds.copy();
		origin.add(min.x, min.y, min.z);
		origin.add(parameters.size);
		this.origin = origin;
	}

	@Override
	public final void activate() {
	}

	@Override
	public final void release() {
	}

	@Override
	public final int getTypeId() {
		return DimensionsComponent.dimensionsComponentId;
	}

	@Override
	public final void dispose() {

	}

	/** The point the dimensions are laid out from (origin). */
	public final Vector32 getCenter() {
		return this.origin;
	}

	/** Moves the point the dimensions are laid out from, for a model recentred on its position. */
	public final void setCenter(final Vector32 center) {
		this.origin.set(center);
	}

	public abstract Frustum createFlooring();

	public abstract void applyOffset(Vector32 offset);

}
