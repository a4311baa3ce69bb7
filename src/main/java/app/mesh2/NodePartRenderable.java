/*
 * Leaf RenderNode for one NodePart of a NodeGroup. Its constructor computes MeshPartBounds from
 * the group's transform and a color looked up in the asset cache by material id, then wraps the
 * part's material in a ModelMaterial. getRenderable returns the bounds for picking only while the
 * NodePart is enabled. disable clears that flag and notifies each listener added through
 * addListener, and setMaterial writes the new material into the NodePart as well as this object.
 */
package app.mesh2;

import app.geometry2.Matrix42;
import app.scene3d.ModelAsset;
import collection.InnerArray;
import collection.InnerArrayIterator;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import app.events.UpdateListener;
import model.MaterialSlot;
import model.Pickable;
import model.RenderNode;
import iteration.BodyFilter;
import iteration.Traversable;
import iteration.MappedIterable;
import app.events.Mapper;
import iteration.Condition;
import iteration.Finder;
import iteration.Reducer;
import app.geometry.Vec2;

import java.util.Iterator;

public final class NodePartRenderable implements RenderNode {

	/**
	 * Shared by every instance as its child list, since a part has no children.
	 */
	public final static InnerArray EMPTY_LIST = new InnerArray();

	public final NodeGroup node;
	public final NodePart nodePart;
	public final MeshPartBounds bounds;
	public final InnerArray listeners = new InnerArray();
	public MaterialSlot material;

	public NodePartRenderable(NodeGroup node, NodePart nodePart, ModelAsset asset) {
		final MeshPart meshPart;

		meshPart = nodePart.meshPart;

		final Matrix42 transform = node.transform;
		// A material id missing from the asset cache gets a new default Vec2.
		final Vec2 cached = (Vec2) asset.cache.get(nodePart.material.id);
		this.bounds = new MeshPartBounds(meshPart, transform, cached == null ? new Vec2() : cached);
		this.material = new ModelMaterial(nodePart.material, asset.source);

		this.node = node;
		this.nodePart = nodePart;
	}

	@Override public Pickable getRenderable() { return this.nodePart.enabled ? this.bounds : null; }

	@Override
	public final void setMaterial(final MaterialSlot material) {
		final ModelMaterial material2;
		// Only a ModelMaterial is accepted; its wrapped material goes into the NodePart before the
		// field here is replaced.
		material2 = (ModelMaterial) material;
		this.nodePart.material = material2.material;
		this.material = material;
	}

	@Override public final Matrix42 getTransform() { return this.node.transform; }
	@Override public final boolean any(Condition condition) { return Finder.findFirst(condition, this) != null; }
	@Override public final boolean contains(Object item) { return Finder.findFirst(x -> x == item, this) != null; }

	@Override
	public final void disable() {
		// The flag is cleared before the listeners run, so they already get null from
		// getRenderable.
		this.nodePart.enabled = false;
		final InnerArrayIterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			((UpdateListener) iterator.next()).onUpdate(this);
		}
	}

	@Override
	public final Traversable filter(final Condition condition) {
		return new BodyFilter(condition, this);
	}

	@Override public final Object first(Condition condition) { return Finder.findFirst(condition, this); }
	@Override public final void addListener(UpdateListener listener) { this.listeners.add(listener); }
	/**
	 * Parts report their owning group's node id, so all parts of one node share it.
	 */
	@Override public final String id() { return this.node.node.id; }
	@Override public final Iterator iterator() { return new RenderableTreeIterator(this); }
	@Override public final Traversable map(Mapper fn) { return new MappedIterable(fn, this); }

	@Override
	public final Object reduce(Reducer transformation, Object accumulator) {
		return Reducer.reduce(this, transformation, accumulator);
	}

	@Override
	public final MaterialSlot getMaterial() {
		return this.material;
	}

	@Override
	public final InnerArray getChildren() {
		return EMPTY_LIST;
	}

}
