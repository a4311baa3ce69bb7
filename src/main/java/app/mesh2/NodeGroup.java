/*
 * Mirrors a libGDX Node hierarchy as a RenderNode tree. The constructor wraps each NodePart in a
 * NodePartRenderable and each child Node in a nested NodeGroup, recursing down the hierarchy. A
 * group has no renderable or material of its own and ignores disable and listeners. any, contains,
 * first, filter, map and reduce pass the group to shared helpers, and iterator walks the whole
 * subtree through RenderableTreeIterator. updateBounds refreshes the group's transform from the
 * node's global transform and recomputes each part's world box, recursing into child groups.
 */
package app.mesh2;

import app.geometry2.Matrix42;
import app.scene3d.ModelAsset;
import collection.InnerArray;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import app.events.UpdateListener;
import frustum.BoundingBox2;
import frustum.Frustum;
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
import app.geometry.Vector32;

import java.util.Iterator;

public final class NodeGroup implements RenderNode {
	public final InnerArray children;
	public final Node node;
	public final Matrix42 transform;

	public NodeGroup(Node node, ModelAsset asset) {
		this.children = new InnerArray();

		this.node = node;
		// The transform must be set before the parts are built, because each NodePartRenderable
		// reads it to compute its world box.
		this.transform = new Matrix42(node.globalTransform.val);

		// Parts are added before child groups, so children lists this node's parts first.
		for (final NodePart it : node.parts) {
			this.children.add(new NodePartRenderable(this, it, asset));
		}

		for (final Node it : node.getChildren()) {
			this.children.add(new NodeGroup(it, asset));
		}

	}

	public static InnerArray childrenOf(final NodeGroup x) { return x.children; }
	@Override public final Pickable getRenderable() { return null; }
	@Override public final void setMaterial(final MaterialSlot material) {}
	@Override public final Matrix42 getTransform() { return this.transform; }
	@Override public final boolean any(final Condition classSearch) { return Finder.findFirst(classSearch, this) != null; }
	/**
	 * Matching is by identity, not equals.
	 */
	@Override public final boolean contains(final Object needle) { return Finder.findFirst(x -> x == needle, this) != null; }
	@Override public final void disable() {}
	@Override public final Traversable filter(final Condition classSearch) { return new BodyFilter(classSearch, this); }
	@Override public final Object first(Condition classSearch) { return Finder.findFirst(classSearch, this); }
	@Override public final void addListener(UpdateListener listener) {}
	@Override public final String id() { return this.node.id; }
	@Override public final Iterator iterator() { return new RenderableTreeIterator(this); }
	@Override public final Traversable map(Mapper fn) { return new MappedIterable(fn, this); }

	@Override
	public final Object reduce(Reducer fn, Object initial) {
		return Reducer.reduce(this, fn, initial);
	}

	/**
	 * Copies the node's global transform and recomputes the transformed bounds of every part below it.
	 */
	public final void updateBounds() {
		final float[] values;
		values = this.node.globalTransform.val;
		// The transform has to be refreshed before the loop, because each part below reads this
		// same matrix through renderable.node.transform.
		this.transform.setValues(values);

		for (final RenderNode object : (java.lang.Iterable<RenderNode>) this.children) {
			if (object instanceof NodeGroup) {
				((NodeGroup) object).updateBounds();
			} else if (object instanceof NodePartRenderable) {
				final NodePartRenderable renderable;
				renderable = (NodePartRenderable) object;
				final Matrix42 transform;
				final BoundingBox2 bounds;
				final Frustum octree;
				final Vector32[] octreeCorners;
				transform = renderable.node.transform;
				bounds = renderable.bounds.bounds;
				octree = renderable.bounds.octree;

				// Each call rebuilds the box from the untransformed local bounds, so repeated
				// calls do not compound transforms.
				octree.setFromAxes(
					bounds.size,
					Vector32.UNIT_X,
					Vector32.UNIT_Y,
					Vector32.UNIT_Z,
					bounds.center
				);

				octreeCorners = octree.getCorners();
				octree.reset();

				for (int i = 0; i < 8; ++i) {
					final Vector32 cornerI;
					cornerI = octreeCorners[i];
					cornerI.mul(transform);
					octree.expandToPoint(cornerI);
				}

			}
		}

	}

	@Override
	public final InnerArray getChildren() {
		return this.children;
	}

	@Override
	public final MaterialSlot getMaterial() {
		return null;
	}

}
