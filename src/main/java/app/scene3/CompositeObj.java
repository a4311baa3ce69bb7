/*
 * Represents a piece of furniture in the 3D scene as a composed node: its model, the anchors where
 * accessories attach, link slots holding attached accessories, and config and info points built
 * from an accessory definition. The constructor reads a Furniture2 item and makes every object in
 * a tree share the root's Model3DSettings. If a definition is given, the constructor registers it
 * and calls loadAccessories to fill the anchors and create the points. attachAccessory puts a
 * LinkedFurniture on one anchor, replaces any earlier occupant, can re-ground the whole tree and
 * then places the matching config point. The bounding boxes and collision shapes are built by
 * walking the link slots and merging the boxes of each slot's model, and the many public static
 * predicates forward to private ones.
 */
package app.scene3;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Shadable;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D.Orientation;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.ui2.CallbackDispatcher;

import app.events.ObjectFilter;

import app.placement.ManipulatorSettings;
import app.placement.ObjectGroupMap;
import app.placement.PlacedObjectSet;

import app.model.furniture.Furniture2;
import app.model.furniture.ItemTypeFlags;
import app.model.furniture.PositionRotation;
import app.model.furniture.ProductType;

import app.poi.ConfigPoint;
import app.poi.InfoPoint;
import app.poi.PoiMode;

import app.scene.animation.PoiDisplayMode;
import app.scene.animation.ToolbarConfig;

import app.toolbar.AccessoryAction;

import app.display.PhysicsMode;

import app.render.selection.SelectionGroup;

import app.descriptors.Descriptor;

import tree.AccessorySlots;
import tree.DepthFirstIterator;
import tree.Model3DSettings;
import tree.NodePath;
import tree.PathIterator;

import collection.InnerArray;

import frustum.CompoundShape;
import frustum.Frustum;

import scene.render.Representation3D;
import scene.render.SceneRenderer;
import scene.render.ShininessKey;

import measure.ComponentBase;

import dimensions.DimensionsComponent;

import transform.ComponentTypes;
import transform.TransformComponent;

import app.components.ComponentCache;
import app.components.ComponentUpdateSystem;

import definition.AccessoryDefinition;
import app.anchor.AnchorFile;
import app.descriptors.ProviderDescriptor;

import poidata.PoiAnchorData;
import app.poi.PoiInformation;

import app.anchor.Anchor;
import app.anchor.AnchorSet;

import app.geometry.Vector32;

import app.geometry.Quaternion2;

import app.geometry2.Matrix42;

import iteration.Traversable;
import iteration.ConcatIterator;
import iteration.FilterIterator;
import iteration.BodyFilter;
import iteration.Queries;
import iteration.MappedIterable;

import generation.Matrix42Helper;

import app.dimension2.BinaryOperation;

import picking.NodeBoundsFunction;
import picking.PrecisionMode;
import scene.render.Representation3D;
import scene.render.SceneRenderer;

import app.scene3d.ModelRenderable;

import app.mesh2.NodeGroup;

import material.types.Key;

import errors.AccessoryException;

import editor.EditorState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class CompositeObj extends ComposedObj {

	/**
	 * Set from the item's id. findLinked, hasModelId, hasId, matchesLink and isLinkedWith match
	 * against it.
	 */
	public final long modelId;

	public int typeCode;

	/**
	 * The item's product type. attachAccessory, needsFootAdjustment and addCropMask read its
	 * needFootAdjustments and isFlooring flags.
	 */
	public final ProductType settings;

	/**
	 * Null until setModel is called, and null again after remove. The box helpers that dereference
	 * it are reached only through slot filters or callers that check for a model first.
	 */
	public SimpleObj model;

	/**
	 *
	 * List of anchors this model provides.
	 */
	public final AnchorSet anchors = new AnchorSet();

	/**
	 * List the linked objects onto this one
	 */
	public final AccessorySlots links;

	/**
	 *
	 * List of linked objects definitions
	 */
	public final app.support.MergedListHolder accessoryDefinitions = new app.support.MergedListHolder(28);
	/**
	 * attachAccessory treats its heldValue as an array of accessory actions and removes
	 * AccessoryAction.ROTATE from it when this object is a LinkedFurniture.
	 */
	public final app.scene.MergedSceneHolder accessoryStates = new app.scene.MergedSceneHolder(13, 0);
	/**
	 * ItemTypeFlags entries that loadAccessories appends from the item's bindings. findBinding
	 * looks them up by server value, and when the list is empty, no zone points are generated.
	 */
	public final InnerArray bindings = new InnerArray();

	/**
	 * pivotOffset is the pivot in local space, set by computePivot. pivotPosition is that offset
	 * passed through a transform matrix and is rewritten by computePivot and by onTransform.
	 */
	public final Vector32 pivotOffset = new Vector32();
	public final Vector32 pivotPosition = new Vector32();
	/**
	 * One instance per tree: a root builds it from its data and each child takes its parent's, so
	 * writes through getPlacementState are seen by the whole tree.
	 */
	public final Model3DSettings placementState;
	/**
	 * True only when the shared state is visible and the item's minBound has a positive component.
	 * It stays false when minBound is null.
	 */
	public boolean hasVolume;
	/**
	 * A flooring room whose floor is a hidden segment on the bottom of its box.
	 */
	public boolean fakeFloor;

	/**
	 * parent must already be a built CompositeObj, because its placement state is reused here. A
	 * null parent makes this object a root with its own state.
	 */
	public CompositeObj(final CompositeObj parent, final Furniture2 data, AccessoryDefinition definition) {
		super(parent);
		modelId = data.id;
		typeCode = data.toolMask;
		settings = data.productType;
		placementState = parent != null ? parent.getPlacementState() : new Model3DSettings(data);
		// The name joins reference and id, for example reference "chair" with id 42 gives
		// "chair_42".
		setName(data.reference + "_" + modelId);
		final TransformComponent transform = (TransformComponent) getComponent(ComponentTypes.TRANSFORM);
		transform.addListener(new UpdateDispatcher(this, 1));
		// Dirty items, and items whose geometry name ends in "bm3", use global bounding box
		// intersection for picking. A null geometry name keeps the default precision.
		if (data.dirty) setPrecision(PrecisionMode.GLOBALBOUNDINGBOX_INTERSECTION);
		else {
			final String swctPath = data.geometry.name;
			if (swctPath != null && swctPath.endsWith("bm3")) setPrecision(PrecisionMode.GLOBALBOUNDINGBOX_INTERSECTION);
		}
		if (data.minBound != null) {
			final Vector32 minBound = data.minBound;
			// Example: with a visible state, minBound (0, 0, 0.2) gives hasVolume true and (0, 0,
			// 0) gives false.
			final Vector32 obb = new Vector32(minBound.x, minBound.y, minBound.z);
			hasVolume = placementState.visibleFlag && (obb.x > 0 || obb.y > 0 || obb.z > 0);
		}
		// With a definition, the definition is cached under its key and one slot is made per
		// definition anchor; links is set before loadAccessories runs. Without a definition there
		// are no slots.
		if (definition != null) {
			((ComponentCache) getComponent(ComponentUpdateSystem.TYPE_ID)).definitions.put(definition.key, definition);
			links = new AccessorySlots(this, definition.anchorLayout.anchors.size);
			loadAccessories(definition, data.bindings);
		} else links = new AccessorySlots(this, 0);
		// Only a root applies the item's physics mode, and setPhysicMode also writes it into the
		// placement state, which the root owns.
		if (super.getParent() == null) setPhysicMode(data.physic);
	}

	/**
	 * A reduce step: merges the slot model's object box into acc and returns that same acc.
	 */
	public static Frustum accumulateObjectBox(final Frustum acc, final AccessorySlots l) {
		return addObjectBox(acc, l);
	}

	private static boolean hasVisibleModel(final CompositeObj b) {
		return b.model != null && b.getPlacementState().visibleFlag;
	}

	/**
	 * Chains the path through the numbered dispatchers and merges every Frustum the walk yields
	 * into one new box. An empty walk returns an empty Frustum.
	 */
	private static Frustum buildUnionBox(final NodePath filter) {
		final MappedIterable children = new MappedIterable(new FurnitureDispatcher(5), filter);
		final ConcatIterator composed = new ConcatIterator(new FilterIterator(new FurnitureDispatcher(6), children), new FurnitureDispatcher(7), null);
		final Frustum result = new Frustum();
		while (composed.source.hasNext()) result.mergeWith((Frustum) composed.next());
		return result;
	}

	public static CompoundShape boxShapeOf(final NodePath filter) {
		return buildBoxShape(filter);
	}

	public static boolean hasModel(final CompositeObj o) {
		return o.model != null;
	}

	public static boolean infoPointCheck(final BasicObj t) {
		return isInfoPoint(t);
	}

	/**
	 * Requires t.model to be non-null.
	 */
	private static Frustum modelWorldBox(final CompositeObj t) {
		return t.model.getWorldBoundingBox();
	}

	public static CompoundShape obbShapeOfModel(final CompositeObj b) {
		return modelObbShape(b);
	}

	/**
	 * Same walk as buildUnionBox with other dispatchers, but each yielded box is kept as its own
	 * convex part instead of being merged.
	 */
	private static CompoundShape buildBoxShape(final NodePath filter) {
		final MappedIterable children = new MappedIterable(new FurnitureDispatcher(10), filter);
		final ConcatIterator composed = new ConcatIterator(new FilterIterator(new FurnitureDispatcher(11), children), new FurnitureDispatcher(12), null);
		final CompoundShape result = new CompoundShape();
		while (composed.source.hasNext()) result.addConvex((Frustum) composed.next());
		return result;
	}

	public static CompoundShape mergedShapeOf(final NodePath filter) {
		return buildMergedShape(filter);
	}

	public static boolean hasModelSet(final CompositeObj o) {
		return o.model != null;
	}

	public static boolean neighbourIntersects(final CompositeObj b, final Frustum accumulate, final AccessorySlots n) {
		return b.intersectsNeighbour(accumulate, n);
	}

	private static CompoundShape modelObbShape(final CompositeObj b) {
		return b.model.getWorldObbShape();
	}

	/**
	 * Here each yielded item is already a CompoundShape, and all of its parts are appended to the
	 * result.
	 */
	private static CompoundShape buildMergedShape(final NodePath filter) {
		final MappedIterable children = new MappedIterable(new FurnitureDispatcher(1), filter);
		final ConcatIterator composed = new ConcatIterator(new FilterIterator(new FurnitureDispatcher(2), children), new FurnitureDispatcher(3), null);
		final CompoundShape result = new CompoundShape();
		while (composed.source.hasNext()) result.addAll((CompoundShape) composed.next());
		return result;
	}

	/**
	 * False for anything that is not a CompositeObj.
	 */
	private static boolean needsFootAdjustment(final BasicObj t) {
		return t instanceof CompositeObj && ((CompositeObj) t).settings.needFootAdjustments;
	}

	public static boolean isMatchingLink(final long search, final String k, final AccessorySlots slot) {
		return matchesLink(search, k, slot);
	}

	/**
	 * True when t is another CompositeObj whose render component's material name equals available.
	 * This object itself never matches, and t.model must be set.
	 */
	private static boolean sharesModelType(final CompositeObj current, final String available, final BasicObj t) {
		return t instanceof CompositeObj && t != current && ((Representation3D) ((CompositeObj) t).model.getComponent(SceneRenderer.renderKey)).renderable.materialsByName.get().name.equals(available);
	}

	public static boolean anchorHasName(final Anchor exclude, final String match) {
		return anchorMatches(exclude, match);
	}

	private static boolean holdsLinkedFurniture(final AccessorySlots a) {
		return a.scene instanceof LinkedFurniture;
	}

	/**
	 * A search of -1 matches any owner id; otherwise the id of the slot scene's base parent must
	 * equal search. Example: search -1 and k "leg" match every slot whose scene has the label
	 * "leg".
	 */
	private static boolean matchesLink(final long search, final String k, final AccessorySlots slot) {
		return (search == -1L || search == ((CompositeObj) slot.scene.baseParent()).modelId) && ((LinkedFurniture) slot.scene).label.equals(k);
	}

	public static boolean hasSameModelType(final CompositeObj current, final String available, final BasicObj t) {
		return sharesModelType(current, available, t);
	}

	/**
	 * Returns null without any lookup when the item has no accessory key.
	 */
	public static AccessoryDefinition findAccessoryDefinition(final Furniture2 cachedItem) {
		return cachedItem.accessoryKey != null ? definitionOf(cachedItem) : null;
	}

	/**
	 * The definition registered under the item's accessory key, else its anchor file's anchors and points of interest
	 * (the item's original geometry), which the object registers under that key as it is built.
	 */
	private static AccessoryDefinition definitionOf(final Furniture2 item) {
		final ComponentUpdateSystem system = (ComponentUpdateSystem) ComponentManager.findEngine(ComponentUpdateSystem.TYPE_ID);
		// A definition already cached under the key takes priority over loading the anchor file.
		final AccessoryDefinition registered = (AccessoryDefinition) system.definitions.get(item.accessoryKey);
		// Returns the cached definition, or null when nothing is cached and there is no original
		// geometry to load from.
		if (registered != null || item.originalGeometry == null) return registered;
		final AnchorFile file = (AnchorFile) system.objectUpdater.load(new ProviderDescriptor(item.originalGeometry.name, null, AnchorFile.class, false));
		final AccessoryDefinition definition = new AccessoryDefinition(item.accessoryKey);
		// If the file has no anchors, the new definition keeps an empty anchor layout.
		if (file.anchors != null) {
			definition.anchorLayout.anchors.addAll(file.anchors.items);
			definition.anchorLayout.points.addAll(file.anchors.connectors);
		}
		definition.accessories = (app.support.MergedListHolder) file.poi;
		return definition;
	}

	public static Frustum slotChildrenBox(final AccessorySlots l) {
		return childrenBox(l);
	}

	public static boolean isNotFlooring(final ItemTypeFlags i) {
		return notFlooring(i);
	}

	public static boolean isModelVisible(final CompositeObj t) {
		return hasVisibleModel(t);
	}

	public static boolean zoneMissing(final CompositeObj scene, final ItemTypeFlags t) {
		return scene.isMissingZone(t);
	}

	public static boolean matchesServerValue(final String serverValue, final ItemTypeFlags t) {
		return hasServerValue(serverValue, t);
	}

	public static boolean shadableCheck(final BasicObj t) {
		return isShadable(t);
	}

	public static boolean pointAcceptsLink(final LinkedFurniture child, final ConfigPoint t) {
		return acceptsLink(child, t);
	}

	public static boolean slotHasModelId(final long search, final AccessorySlots l) {
		return hasModelId(search, l);
	}

	public static Frustum worldBoxOfModel(final CompositeObj b) {
		return modelWorldBox(b);
	}

	public static boolean slotModelPresent(final AccessorySlots a) {
		return slotHasModel(a);
	}

	public static boolean farFromHit(final Vector32 hit, final float maxDistance, final ConfigPoint previous) {
		return isFarEnough(hit, maxDistance, previous);
	}

	/**
	 * The point accepts the link when the link's label is one of the point's anchor ids.
	 */
	private static boolean acceptsLink(final LinkedFurniture dispatchedChild, final ConfigPoint t) {
		return t.anchorData.anchorIds.contains(dispatchedChild.label);
	}

	private static boolean notFlooring(final ItemTypeFlags i) {
		return !i.isFlooring;
	}

	public static boolean isLinkedFurnitureSlot(final AccessorySlots a) {
		return holdsLinkedFurniture(a);
	}

	private static boolean noFootAdjustment(final ItemTypeFlags i) {
		return !i.needFootAdjustments;
	}

	public static Frustum accumulateWorldBox(final Frustum acc, final AccessorySlots l) {
		return addWorldBox(acc, l);
	}

	/**
	 * Skips this object's own slot and neighbours without volume. Otherwise it reports whether the
	 * neighbour model's world box containsConvex the given box.
	 */
	private boolean intersectsNeighbour(final Frustum box, final AccessorySlots l) {
		return l != links && l.scene.hasVolume && l.scene.model.getWorldBoundingBox().containsConvex(box);
	}

	/**
	 * A point is closed only when it uses explicit types and lists exactly one anchor id. Example:
	 * explicit with ["a"] is closed, explicit with ["a","b"] is open, and non-explicit is always
	 * open.
	 */
	private static boolean isOpenPoint(final ConfigPoint config) {
		return !config.anchorData.explicitTypes || config.anchorData.anchorIds.size != 1;
	}

	public static Frustum unionBoxOf(final NodePath filter) {
		return buildUnionBox(filter);
	}

	private static boolean hasServerValue(final String serverValue, final ItemTypeFlags t) {
		return t.serverValue.equals(serverValue);
	}

	public static boolean modelPresent(final CompositeObj t) {
		return hasModel(t);
	}

	/**
	 * Returns the first binding matched by a NameMatcher on serverValue.
	 */
	private ItemTypeFlags findBinding(final String serverValue) {
		return (ItemTypeFlags) Queries.first(new app.poi.NameMatcher(serverValue, 1), this.bindings);
	}

	public static boolean slotModelAvailable(final AccessorySlots l) {
		return modelAvailable(l);
	}

	/**
	 * A zone is missing when it needs foot adjustments and no part of this object matches its
	 * server value. A null flag is never missing.
	 */
	private boolean isMissingZone(final ItemTypeFlags t) {
		return t != null && t.needFootAdjustments && !any(new app.poi.NameMatcher(t.serverValue, 2));
	}

	public static boolean openPoint(final ConfigPoint config) {
		return isOpenPoint(config);
	}

	/**
	 * The test is inclusive: at distance 0.5 with a maxDistance of 0.5 the point counts as far
	 * enough.
	 */
	private static boolean isFarEnough(final Vector32 hit, final float maxDistance, final ConfigPoint previous) {
		return previous.getPosition().distance(hit) >= maxDistance;
	}

	/**
	 * A null candidate is never free. Otherwise the result depends on Queries.any over the points
	 * with a FarFromHitCondition built from offset and the candidate.
	 */
	private static boolean isFreePosition(final InnerArray matchingPoints, final float offset, final Vector32 vector32) {
		return vector32 != null && Queries.any(matchingPoints, new app.scene3.FarFromHitCondition(offset, 2, vector32));
	}

	/**
	 * The spot straight below position where a ray dropped on the model of render first meets one of
	 * the zone's nodes (all in model space); null when it meets nothing, or another part first.
	 */
	public static Vector32 zoneSpotBelow(final Representation3D render, final Iterable zoneNodes, final Vector32 position) {
		// The ray starts 0.001 above position and points straight down, so a surface exactly at
		// position's height is still hit.
		final collision.PickRay ray = new collision.PickRay(position.x, position.y + 0.001f, position.z, 0f, -1f, 0f);
		final app.dispatch.Intersection found = objects.MeshIntersector.intersectDetailed(ray, ((ModelRenderable) render.renderable).renderer);
		if (!found.isHit()) return null;
		for (final Object node : zoneNodes) {
			final model.MaterialSlot material = ((model.RenderNode) node).getMaterial();
			// The hit counts only when its zone id equals the material id of one of the zone's
			// nodes that has a ModelMaterial. The result is the point at the hit distance along
			// the ray.
			if (material instanceof app.mesh2.ModelMaterial && found.zoneId.equals(((app.mesh2.ModelMaterial) material).material.id)) return ray.getPoint(found.distance);
		}
		return null;
	}

	public static boolean lacksFootAdjustment(final ItemTypeFlags i) {
		return noFootAdjustment(i);
	}

	/**
	 * True only for a ConfigPoint whose anchor ids hold exactly one entry equal to
	 * currentDefaultType.
	 */
	private static boolean isSingleTypePoint(final String currentDefaultType, final BasicObj t) {
		if (t instanceof ConfigPoint) {
			final InnerArray availableValues = ((ConfigPoint) t).anchorData.anchorIds;
			return availableValues.size == 1 && ((String) availableValues.get(0)).equals(currentDefaultType);
		}
		return false;
	}

	/**
	 * Overwrites pivotPosition instead of accumulating: it is the stored pivotOffset under from,
	 * so repeated calls do not compound.
	 */
	private void accumulateFrom(final Matrix42 from) {
		pivotPosition.set(pivotOffset);
		pivotPosition.mul(from);
	}

	public static boolean singleTypePoint(final String currentDefaultType, final BasicObj t) {
		return isSingleTypePoint(currentDefaultType, t);
	}

	private static boolean hasId(final long search, final BasicObj t) {
		return t instanceof CompositeObj && ((CompositeObj) t).modelId == search;
	}

	public static ItemTypeFlags bindingOf(final CompositeObj obj, final String serverValue) {
		return obj.findBinding(serverValue);
	}

	/**
	 * A null match throws NullPointerException before any anchor is checked.
	 */
	private static boolean anchorMatches(final Anchor m, final String match) {
		Objects.requireNonNull(match);
		return m.any(new app.poi.NameMatcher(match, 3));
	}

	public static void onTransform(final CompositeObj compositeObj, final Matrix42 matrix) {
		compositeObj.accumulateFrom(matrix);
	}

	private static boolean anchorsOverlap(final Anchor sourceOffsets, final Anchor values) {
		return values.any(new ComponentHolderMatcher(sourceOffsets, 1));
	}

	public static boolean idMatches(final long search, final BasicObj t) {
		return hasId(search, t);
	}

	/**
	 * Returns f plus one. attachAccessory uses it to count anchors that overlap a connector.
	 */
	private static float increment(final float f, final Anchor fromVertex) {
		return f + 1f;
	}

	private static boolean isConfigPoint(final BasicObj element) {
		return element instanceof ConfigPoint;
	}

	private static boolean isInfoPoint(final BasicObj t) {
		return t instanceof InfoPoint;
	}

	public static float incrementCount(final float f, final Anchor fromVertex) {
		return increment(f, fromVertex);
	}

	private static boolean isShadable(final BasicObj t) {
		return t instanceof Shadable;
	}

	public static boolean overlappingAnchors(final Anchor sourceOffsets, final Anchor values) {
		return anchorsOverlap(sourceOffsets, values);
	}

	/**
	 * Filters the composed children, maps them to boxes and reduces them into a fresh Frustum,
	 * which is returned empty when nothing passes.
	 */
	private static Frustum childrenBox(final AccessorySlots l) {
		return (Frustum) l.scene.getComposedChildren().filter(new FurnitureDispatcher(14)).map(new FurnitureDispatcher(15)).reduce(new FurnitureDispatcher(16), new Frustum());
	}

	public static boolean requiresFootAdjustment(final BasicObj e) {
		return needsFootAdjustment(e);
	}

	private static boolean modelAvailable(final AccessorySlots l) {
		return l.scene.model != null;
	}

	private static boolean hasModelId(final long search, final AccessorySlots l) {
		return l.scene.modelId == search;
	}

	public static boolean slotModelLoaded(final AccessorySlots config) {
		return modelLoaded(config);
	}

	private static boolean slotHasModel(final AccessorySlots l) {
		return l.scene.model != null;
	}

	/**
	 * Mutates and returns acc. The slot's model must be set, which the slot filters ensure before
	 * this is called.
	 */
	private static Frustum addObjectBox(final Frustum acc, final AccessorySlots l) {
		acc.mergeWith(l.scene.model.getObjectBoundingBox());
		return acc;
	}

	public static boolean configPointCheck(final BasicObj t) {
		return isConfigPoint(t);
	}

	private static boolean modelLoaded(final AccessorySlots l) {
		return l.scene.model != null;
	}

	public static boolean modelIsSet(final CompositeObj e) {
		return hasModelSet(e);
	}

	private static Frustum addWorldBox(final Frustum acc, final AccessorySlots l) {
		acc.mergeWith(l.scene.model.getWorldBoundingBox());
		return acc;
	}

	public final boolean attachAccessory(final LinkedFurniture link, final ObjectGroupMap selected, final boolean autoPosition, final PositionRotation iAm) throws AccessoryException {
		Matrix42 localTransform;
		// The anchor is found by name when the link has a label. Without a label, the first
		// connector of the link that overlaps at most one of this object's anchors is used.
		Anchor insertionPoint = null;
		final String id = link.label;
		if (id == null || id.isEmpty()) {
			for (final Object value : link.anchors.connectors) {
				final Anchor candidate = (Anchor) value;
				// m counts this object's anchors that overlap the candidate. Example: overlap with
				// two anchors gives m = 2 and the candidate is skipped; zero or one overlaps are
				// accepted.
				float m = 0f;
				for (final Object item : this.anchors.items)
					if (anchorsOverlap(candidate, (Anchor) item)) m = increment(m, (Anchor) item);
				if (m <= 1) {
					insertionPoint = candidate;
					break;
				}
			}
		} else insertionPoint = (Anchor) Queries.first(new app.poi.NameMatcher(id, 14), this.anchors.items);
		// Either search can come back empty, and the attach then fails with an exception.
		if (insertionPoint == null)
			throw new AccessoryException(link, this, "Accessory parent not found");
		// The anchor's position in the list is also its slot index, because the slots were sized
		// from the same anchor layout. A connector taken from the link's own list may not be in
		// this list, which gives -1 and the exception below.
		final int index = this.anchors.items.indexOf(insertionPoint);
		if (index > -1) {
			// With a zero offset, the anchor's rotation and position alone give the transform.
			// Otherwise the result is T(position) · mirror · T(-position) · anchor transform.
			if (!insertionPoint.offset.isZero()) {
				localTransform = new Matrix42();
				localTransform.setIdentity();
				localTransform.translate(insertionPoint.position.x, insertionPoint.position.y, insertionPoint.position.z);
				// Mirror about the plane normal to the anchor offset, around the anchor position
				final float[] current = Matrix42.scratch.values;
				// Each entry is |n|² on the diagonal minus 2·n·nᵀ for offset n. Example: offset
				// (1,0,0) gives the block diag(-1, 1, 1), which flips x.
				current[0] = (-insertionPoint.offset.x * insertionPoint.offset.x + insertionPoint.offset.y * insertionPoint.offset.y + insertionPoint.offset.z * insertionPoint.offset.z);
				current[1] = (-2.0f * insertionPoint.offset.y * insertionPoint.offset.x);
				current[2] = (-2.0f * insertionPoint.offset.z * insertionPoint.offset.x);
				current[3] = (0.0f);
				current[4] = (-2.0f * insertionPoint.offset.x * insertionPoint.offset.y);
				current[5] = (-insertionPoint.offset.y * insertionPoint.offset.y + insertionPoint.offset.x * insertionPoint.offset.x + insertionPoint.offset.z * insertionPoint.offset.z);
				current[6] = (-2.0f * insertionPoint.offset.y * insertionPoint.offset.z);
				current[7] = (0.0f);
				current[8] = (-2.0f * insertionPoint.offset.z * insertionPoint.offset.x);
				current[9] = (-2.0f * insertionPoint.offset.y * insertionPoint.offset.z);
				current[10] = (-insertionPoint.offset.z * insertionPoint.offset.z + insertionPoint.offset.x * insertionPoint.offset.x + insertionPoint.offset.y * insertionPoint.offset.y);
				current[11] = (0.0f);
				current[12] = (0.0f);
				current[13] = (0.0f);
				current[14] = (0.0f);
				current[15] = (1.0f);
				// Matrix42.scratch is shared scratch storage. It must be consumed here, before any
				// other code can overwrite it.
				localTransform.multiply(Matrix42.scratch);
				// Translating back and then applying the anchor transform completes the mirror
				// around the anchor position.
				localTransform.translate(-insertionPoint.position.x, -insertionPoint.position.y, -insertionPoint.position.z);
				localTransform.multiply(new Matrix42(insertionPoint.rotation, insertionPoint.position));
			} else
				localTransform = new Matrix42(insertionPoint.rotation, insertionPoint.position);
		} else throw new AccessoryException(link, this, "Accessory anchor not found : invalid index");
		// The previous occupant is read before removeChild clears the slot, so it can still be
		// handed to the selection code below.
		final AccessorySlots replaced = ((AccessorySlots) this.links.slots.get(index));
		this.links.removeChild(index);
		// If not null, that means that we remove a previous accessory, and so we modify selection.
		if (replaced != null) {
			// The replaced accessory's root is realigned and announced through the selection
			// event.
			final LinkedFurniture linkedFurniture = (LinkedFurniture) replaced.scene;
			PlacedObjectSet.alignToOrientation(linkedFurniture.getRoot());
			PlacedObjectSet.selectionEvent.dispatch(linkedFurniture);
			// When a selection map is given, each slot in the replaced subtree, taken depth first,
			// adds its scene to the array kept for this object's root. The array is created on
			// first use.
			if (selected != null) {
				final CompositeObj holder = this.getRoot();
				if (!selected.containsKey(holder)) selected.put(holder, new InnerArray());
				final InnerArray cao = (InnerArray) selected.get(holder);
				final DepthFirstIterator targets = new DepthFirstIterator(replaced);
				while (targets.hasNext()) cao.add((LinkedFurniture) ((AccessorySlots) targets.next()).scene);
			}
		}
		// With iAm, the link turns about its children box centre by a copy of iAm's rotation and
		// then takes iAm's position. Without autoPosition the link keeps its current transform.
		if (autoPosition) {
			if (iAm != null) {
				final Quaternion2 save = iAm.rotation;
				link.rotateAround(new Quaternion2(save.x, save.y, save.z, save.w), link.getChildrenBox().getCenter());
				Vector32 p = iAm.position;
				link.setPosition(p.x, p.y, p.z, true);
			} else ((TransformComponent) link.getComponent(ComponentTypes.TRANSFORM)).setTransform(localTransform);
		}
		// Re-grounds the tree. range undoes the root's rotation for a unit quaternion, so heights
		// are compared in the root's unrotated frame. v ends up as the height the root is lowered
		// by.
		if (ManipulatorSettings.lockRotation) {
			final CompositeObj iAmFurn = replaced != null ? replaced.scene : null;
			final CompositeObj top = getRoot();
			final boolean firstFoot = link.settings.needFootAdjustments;
			final boolean secondNeedAdjust = iAmFurn != null && iAmFurn.settings.needFootAdjustments;
			final Traversable floors = (top.filter(new app.scene3.CompositeObjQuery(21)));
			final Quaternion2 range = top.getRotation().copy();
			range.conjugate();
			float v = 0;
			// When the link replaces an accessory, its bottom is aligned with the replaced one's
			// bottom. Example: link bottom 0.3 and replaced bottom 0.1 give setPosition(0, -0.2,
			// 0). v is then the link's top.
			if (firstFoot) {
				if (iAmFurn != null) {
					Frustum st = link.getExternalModelBB();
					st.applyRotation(range);
					final float currentHeight = st.getMin().y;
					st  = iAmFurn.getExternalModelBB();
					st.applyRotation(range);
					final float minFloor = st.getMin().y;
					link.setPosition(0f, -(currentHeight - minFloor), 0f, true);
					st = link.getExternalModelBB();
					st.applyRotation(range);
					v = st.getMax().y;
				} else {
					// Otherwise the link looks for a floor whose material matches its own.
					// Example: a floor bottom at 0 and a link bottom at 0.4 move the link by -0.4.
					final String match = ((Representation3D) link.model.getComponent(SceneRenderer.renderKey)).renderable.materialsByName.get().name;
					final BasicObj out = (BasicObj) floors.first(new SlotQueries(link, match, 5));
					if (out != null) {
						final float ground = out.getWorldBoundingBox().getMin().y;
						Frustum st = link.getExternalModelBB();
						st.applyRotation(range);
						final float currentHeight = st.getMin().y;
						link.setPosition(0f, ground - currentHeight, 0f, true);
						st = link.getExternalModelBB();
						st.applyRotation(range);
						v = st.getMax().y;
					} else {
						// With no matching floor, the link's bottom is set on the top of the
						// root's box with floors excluded, and v stays 0.
						final Frustum st = top.getWorldBoundingBoxWithout(floors);
						st.applyRotation(range);
						final float ground = st.getMax().y;
						final Frustum st2 = link.getExternalModelBB();
						st2.applyRotation(range);
						final float currentHeight = st2.getMin().y;
						link.setPosition(0f, ground - currentHeight, 0f, true);
					}
				}
			} else if (secondNeedAdjust) {
				final Frustum st = top.getWorldBoundingBoxWithout(floors);
				st.applyRotation(range);
				v = st.getMax().y;
			}
			// Example: v = 0.75 moves the root by (0, -0.75, 0), and its shadow height is reset to
			// 0.
			top.setPosition(new Vector32(0, -v, 0), true);
			top.setShadowHeight(0f);
		}
		// The slot is refilled with the link's own slot tree only after the removal and the
		// re-grounding.
		this.links.slots.set(index, link.links);
		final InnerArray conf = collectPoints();
		ConfigPoint current = (ConfigPoint) Queries.first(new CallbackDispatcher(link, 8), conf);
		if (current != null) {
			final InnerArray cutLine = current.anchorData.anchorIds;
			final Iterable waited = getChildrenOfRoot();
			final ToolbarConfig currentStyle = this.placementState.toolbarConfig;
			final ToolbarConfig uiSettings = app.support.AppHelpers.toolbarOverride;
			// A non-null global toolbar override takes priority over this object's own toolbar
			// config.
			final PoiDisplayMode poiMode = uiSettings == null ? currentStyle.poiMode : uiSettings.poiMode;
			// In the editor, the point is bound to the link and switched to CONFIG mode. It stops
			// following the world unless all POIs are shown or the link's box is degenerate.
			if (EditorState.editorMode) {
				current.linkedConfig = link;
				if (poiMode != PoiDisplayMode.ALL_POI && !link.getChildrenBox().isDegenerate()) current.followsWorld = false;
				current.setMode(PoiMode.CONFIG);
			} else {
				// The point is moved from the box centre along the box's zAxis by half the box's x
				// size. Example: an x size of 2 moves it one unit along zAxis.
				final Frustum children = link.getWorldBoundingBox();
				if (children.isValid()) {
					final Vector32 a = children.getCenter();
					final Vector32 b = children.getSize();
					final Vector32 cameraUp = children.zAxis.copy();
					cameraUp.scale(b.x / 2);
					a.add(cameraUp);
					current.setPosition(a, false);
					{
						Vector32 result = current.getWorldPosition();
						final Vector32 other = new Vector32();
                        // result is read once, before the loop. The first other point that is
                        // shown (scale above 0.001) or hangs off the link and lies within a tenth
                        // of the box size in x and y makes this point shift. Example: a size of
                        // (2, 1) gives tolerances of 0.2 and 0.1 and a shift of 0.2 along xAxis
                        // from the offset position.
                        for (final Object aWaited : waited) {
                            final ConfigPoint point = (ConfigPoint) aWaited;
                            other.set(point.getWorldPosition());
                            if (point != current && (point.scale > 0.001f || point.getParent() == link)) {
                                if (Math.abs(result.x - other.x) < b.x / 10 && Math.abs(result.y - other.y) < b.y / 10) {
                                    final Vector32 shifted = children.xAxis.copy();
                                    shifted.scale(b.x / 10);
                                    shifted.add(a);
                                    current.setPosition(shifted, false);
                                    break;
                                }
                            }
                        }
					}
					current.linkedConfig = link;
					current.followsWorld = false;
				} else {
					current.linkedConfig = null;
					current.setPosition(current.basePosition, false);
					current.setMode(PoiMode.ADD_ACCESSORY);
				}
			}
			// An empty anchor-id list stops world following when any binding matches query 24. A
			// non-empty list on a point without options stops it, except that points with external
			// bounds need the linked config to have a binding matching query 25.
			if (cutLine.isEmpty() && Queries.any(bindings, new app.scene3.CompositeObjQuery(24))) current.followsWorld = false;
			else if (!cutLine.isEmpty() && !current.hasOptions)
				if (current.hasExternalBounds()) {
					if (Queries.any(current.linkedConfig.bindings, new app.scene3.CompositeObjQuery(25)))
						current.followsWorld = false;
				} else current.followsWorld = false;
		}
		if (this instanceof LinkedFurniture) ((InnerArray) ((LinkedFurniture) this).accessoryStates.heldValue).remove(AccessoryAction.ROTATE);
		// The link is shown only if this object is visible. Failures are reported by exception, so
		// the method returns true when it completes.
		if (isVisible) link.show();
		return true;
	}

	/**
	 * &= evaluates every child even after a failure, so all children are shaded and any single
	 * false makes the result false. Nested CompositeObj children are visited only when recurse is
	 * set.
	 */
	public final boolean applyShadeToChildren(final Descriptor descriptor, final InnerArray overrides, final boolean recurse) {
		boolean success = true;
		try {
			for (final Object s : this.getComposedChildren())
				if (s instanceof Shadable) success &= ((BasicObj) s).applyShade(descriptor, overrides);
				else if (recurse && s instanceof CompositeObj) success &= ((CompositeObj) s).applyShadeToChildren(descriptor, overrides, true);
		} catch (final ShininessKey e) {
			// A ShininessKey thrown during shading is wrapped together with the descriptor and
			// this object.
			throw new ShadeApplicationException(descriptor, this, e, null);
		}
		return success;
	}

	/**
	 * Objects with a hidden root or no volume always count as free. Otherwise placement is free
	 * when no slot of the root matches the SlotQueries built from a copy of the model's world box
	 * adjusted with 90% of its size.
	 */
	public final boolean isPlacementFree() {
		final CompositeObj place = getRoot();
		if (place.placementState.visibleFlag && hasVolume) {
			final Frustum thisObb = model.getWorldBoundingBox().copy();
			final Vector32 size = thisObb.getSize();
			final Vector32 scaleInside = size.copy();
			scaleInside.scale(0.90f);
			thisObb.setCenter(scaleInside);
			final SlotQueries objectFilter = new SlotQueries(this, thisObb, 4);
			return !place.links.any(objectFilter);
		}
		return true;
	}

	/**
	 * The pivot is the box corner at centre + yAxis·size.y/2 + xAxis·size.x/2 − zAxis·size.z/2.
	 * Example: an axis-aligned box at the origin with size (2, 1, 4) gives (1, 0.5, -2). An
	 * invalid box leaves both pivot fields unchanged.
	 */
	public final void computePivot() {
		final Frustum localBounding = getChildrenBox();
		if (localBounding.isValid()) {
			final Vector32 center = localBounding.getCenter();
			final Vector32 down = localBounding.yAxis.copy().copy();
			down.scale(localBounding.getSize().y / 2);
			center.add(down.x, down.y, down.z);
			final Vector32 right = localBounding.xAxis.copy().copy();
			right.scale(localBounding.getSize().x / 2);
			center.add(right.x, right.y, right.z);
			final Vector32 back = localBounding.zAxis.copy().copy();
			back.scale(-localBounding.getSize().z / 2);
			center.add(back.x, back.y, back.z);
			pivotOffset.set(center);
			pivotPosition.set(pivotOffset);
			pivotPosition.mul(getMatrix());
		}
	}

	/**
	 * Both objects must have root models with the same id, and a LinkedModelCondition on test's id
	 * must find a match under this object.
	 */
	public final boolean isLinkedWith(final CompositeObj test) {
		return ((CompositeObj) test.baseRootParent()).modelId == ((CompositeObj) super.getRootParent()).modelId && ((LinkedFurniture) first(new app.scene3.LinkedModelCondition(test.modelId, 2))) != null;
	}

	/**
	 * Shadable children get the attribute, and CompositeObj children are entered only when recurse
	 * is set. updateBooleanAttribute and createObjectAttribute walk the children the same way.
	 */
	public final void createFloatAttribute(final boolean recurse, final String attrName, final Key k, final Float default_) {
		for (final Object s : getComposedChildren())
			if (s instanceof Shadable) ((Shadable) s).createAttribute(attrName, k, default_);
			else if (recurse && s instanceof CompositeObj) ((CompositeObj) s).createFloatAttribute(true, attrName, k, default_);
	}

	public final void createObjectAttribute(final boolean recurse, final Key key, final Object values) {
		for (final Object s : this.getComposedChildren())
			if (s instanceof Shadable) ((Shadable) s).createAttribute(key, values);
			else if (recurse && s instanceof CompositeObj) ((CompositeObj) s).createObjectAttribute(true, key, values);
	}

	/**
	 * Writes value under key to the mesh meshId of the shadable children named target (of every
	 * shadable child when target is null), looking through composed children.
	 */
	public final void setMeshProperty(final String target, final String meshId, final Key key, final Object value) {
		for (final Object s : getComposedChildren())
			if (s instanceof Shadable && (target == null || target.equals(((BasicObj) s).getName()))) ((Shadable) s).updateAttribute(meshId, key, value);
			else if (s instanceof CompositeObj) ((CompositeObj) s).setMeshProperty(target, meshId, key, value);
	}

	/**
	 * The float is boxed and passed to setMeshProperty unchanged.
	 */
	public final void setMeshFloatProperty(final String target, final String meshId, final Key key, final float value) {
		setMeshProperty(target, meshId, key, value);
	}

	/**
	 * Anchors and connectors are replaced, while bindings are appended, so a second call adds to
	 * the existing bindings.
	 */
	public final void loadAccessories(final AccessoryDefinition felt, final InnerArray list) {
		this.anchors.items.clear();
		this.anchors.connectors.clear();
		final InnerArray points = felt.anchorLayout.anchors;
		this.anchors.items.addAll(points);
		this.anchors.connectors.addAll(felt.anchorLayout.points);

		this.bindings.addAll(list);
		this.accessoryDefinitions.takePointsOfInterest(felt.accessories);
		final InnerArray genericPointDefinitions = new InnerArray();
		for (final Object o : (InnerArray) this.accessoryDefinitions.heldItems) {
			final PoiAnchorData data = (PoiAnchorData) o;
			// Each point is created hidden and kept in genericPointDefinitions, which the spacing
			// test for zone points checks against later.
			final SimpleObj s = new ConfigPoint(data, this.anchors, this);
			s.hide();
			genericPointDefinitions.add(s);
		}
		for (final Object o : (InnerArray) this.accessoryDefinitions.heldValue) {
			final PoiInformation data = (PoiInformation) o;
			final InfoPoint newFound = new InfoPoint(this);
			// Example: the label "door" gives the name "InfoPoint_door".
			newFound.setName("InfoPoint_" + data.label);
			newFound.refreshComponent();
			((TransformComponent) newFound.getComponent(ComponentTypes.TRANSFORM)).setTransform(new Matrix42(data.rotation, data.position));
			// The offset is the shared scratch vector rotated by the inverse of the point's
			// rotation and then normalised.
			final Vector32 min = Vector32.scratch.copy();
			final Quaternion2 r = newFound.getRotation().copy();
			r.conjugate();
			min.rotate(r);
			min.normalize();
			newFound.offset.set(min);
			newFound.hide();
		}
		// Without bindings there is nothing to build zone points for, so the method stops here.
		if (this.bindings.isEmpty()) return;
		// The spacing threshold is 1% of the object box diagonal. Example: a size of (3, 4, 0) has
		// length 5, giving 0.05.
		final float minDepth = this.getObjectBoundingBox().getSize().length() * 0.01f;

		for (final Object poi : this.collectPoints()) {
			final ConfigPoint p = (ConfigPoint) poi;
			if (!openPoint(p)) continue;
			for (final Object child : this.getComposedChildren()) {
				final BasicObj composedByDefault = (BasicObj) child;
				if (composedByDefault instanceof AttributedObj) {
					// The point's own ids are used when it types them explicitly; otherwise the
					// child's zone ids are used. Either way they are mapped to ItemTypeFlags, and
					// zones that are not missing are skipped.
					final Iterable filteredProps = !p.anchorData.anchorIds.isEmpty() && p.anchorData.explicitTypes ? p.anchorData.anchorIds : ((AttributedObj) composedByDefault).getZoneIds();
					final Iterator zones = new ConcatIterator(filteredProps.iterator(), new FurnitureMapper(this, 0), null);
					while (zones.hasNext()) {
						final ItemTypeFlags f = (ItemTypeFlags) zones.next();
						if (!zoneMissing(this, f)) continue;
						final Representation3D hit = (Representation3D) composedByDefault.getComponent(SceneRenderer.renderKey);
						final ConfigPoint copy = new ConfigPoint(this, f.serverValue);
						final NodeGroup root = ((ModelRenderable) hit.renderable).renderer;
						// Gathers the render nodes named after the zone and merges their bounds
						// into one box.
						final Iterable selectedNodes = new InnerArray(new BodyFilter(new app.poi.NameMatcher(f.serverValue, 13), root));
						final Frustum box = new Frustum();
						final ConcatIterator boxes = new ConcatIterator(selectedNodes.iterator(), new NodeBoundsFunction(1), null);
						while (boxes.source.hasNext()) box.mergeWith((Frustum) boxes.next());
						final Vector32 scale = box.getSize();
						final Vector32 center = box.getCenter();
						final Iterable midPointGeneration;
						// A box that is flat on any axis has a size product of 0, so it yields no
						// candidates. Example: a size of (1, 0, 2).
						if (scale.product() == 0.0f) midPointGeneration = new InnerArray();
						else {
							final BinaryOperation bo = new BinaryOperation(scale, center, 2);
							final MappedIterable bo2 = new MappedIterable(bo, new Matrix42Helper());
							midPointGeneration = new MappedIterable(new SlotQueries(hit, selectedNodes, 11), bo2);
						}
						Vector32 newPos = null;
						// The first free candidate wins. The new point is added to the list so
						// later zones are spaced against it, and when no candidate is free the
						// point is dropped.
						for (final Object candidate : midPointGeneration) {
							if (isFreePosition(genericPointDefinitions, minDepth, (Vector32) candidate)) {
								newPos = (Vector32) candidate;
								break;
							}
						}
						if (newPos != null) {
							copy.setPosition(newPos.x, newPos.y, newPos.z, true);
							copy.hide();
							genericPointDefinitions.add(copy);
						}
					}
				}
			}
		}
	}

	public final Traversable getChildrenOfRoot() {
		return getRoot().filter(new FurnitureDispatcher(9));
	}

	public final Traversable getFilteredRootChildren() {
		return getRoot().filter(new app.scene3.CompositeObjQuery(17));
	}

	/**
	 * Only slots that pass query 20 are checked, and the first one matching (search, k) is taken.
	 * It is removed from its owner's slot list, which may be a nested object, and its scene is
	 * returned; null means nothing matched.
	 */
	public final LinkedFurniture detachLink(final long search, final String k) {
		final Iterator candidates = new FilterIterator(new app.scene3.CompositeObjQuery(20), this.links);
		AccessorySlots child = null;
		while (candidates.hasNext()) {
			final AccessorySlots slot = (AccessorySlots) candidates.next();
			if (isMatchingLink(search, k, slot)) {
				child = slot;
				break;
			}
		}
		if (child == null) return null;
		final CompositeObj filter = child.scene;
		final AccessorySlots root = ((CompositeObj) filter.baseParent()).links;
		if (root.slots.indexOf(child) >= 0) root.removeChild(root.slots.indexOf(child));
		return (LinkedFurniture) filter;
	}

	/**
	 * Returns null when the shared placement state is not visible.
	 */
	public CompositeObj getSelfIfModel() {
		return this.getPlacementState().visibleFlag ? this : null;
	}

	/**
	 * The root's selection for path is cleared first. In transparent placement the exclude names
	 * are passed on to each Shadable child.
	 */
	public final void selectShadables(final SelectionGroup path, final String... exclude) {
		this.getRoot().deselect(path);
		final Iterable entries = getComposedChildren();
		for (final Object c : entries) {
			if (!(c instanceof Shadable)) continue;
			if (placementState.transparent) ((BasicObj) c).select(path, exclude);
			else ((BasicObj) c).select(path);
		}
	}

	/**
	 * Checks direct composed children only and compares linkedConfig by identity.
	 */
	public final ConfigPoint findConfigPoint(final LinkedFurniture f) {
		final Iterable childs = getComposedChildren();
		for (final Object child : childs)
			if(child instanceof ConfigPoint)
				if (((ConfigPoint) child).linkedConfig == f)
					return (ConfigPoint) child;
		return null;
	}

	public void setModel(final PanelObj o) {
		this.model = o;
	}

	/**
	 * Merges the local object boxes of Shadable children only. With none, the Frustum is returned
	 * empty.
	 */
	public final Frustum getChildrenBox() {
		final Frustum toReturn = new Frustum();
		final Iterable children = getComposedChildren();
		for (final Object o : children) {
			final BasicObj t = (BasicObj) o;
			if (t instanceof Shadable) toReturn.mergeWith(t.getObjectBoundingBox());
		}
		return toReturn;
	}

	/**
	 * Walks the whole slot tree from this object's links and skips slots that have no model.
	 */
	public final void selectLinkedModels(final SelectionGroup path) {
		final Iterator js = NodePath.ofRoot(this.links).iterator();
		while (js.hasNext()) {
			final SimpleObj linkedModel = ((AccessorySlots) js.next()).scene.model;
			if (linkedModel != null) linkedModel.select(path);
		}
	}

	/**
	 * Maps each slot's scene to its model's world box, leaving out slots without a model.
	 */
	public final HashMap getLinkedBoxes() {
		final HashMap t = new HashMap<>();
		for (final Object o : this.links) {
			final AccessorySlots slot = (AccessorySlots) o;
			if (!slotModelAvailable(slot)) continue;
			final CompositeObj result = slot.scene;
			t.put(result, result.model.getWorldBoundingBox());
		}
		return t;
	}

	public final void updateBooleanAttribute(final boolean recurse, final String attrName, final Key k, final Boolean default_) {
		for (final Object s : getComposedChildren())
			if (s instanceof Shadable) ((Shadable) s).updateAttribute(attrName, k, default_);
			else if (recurse && s instanceof CompositeObj) ((CompositeObj) s).updateBooleanAttribute(true, attrName, k, default_);
	}

	/**
	 * This object is added first, then its children. Non-anchored LinkedFurniture is recursed
	 * into, while anchored ones and their subtrees are left out.
	 */
	public final void collectObjects(final InnerArray storage) {
		storage.add(this);
		for (final Object child : this.getComposedChildren()) {
			if (child instanceof LinkedFurniture) {
				if (!((LinkedFurniture) child).anchored) ((LinkedFurniture) child).collectObjects(storage);
			} else {
				final BasicObj current = (BasicObj) child;
				storage.add(current);
			}
		}
	}

	/**
	 * A search of -1 returns this object. Otherwise it returns the first slot scene with that id,
	 * or null.
	 */
	public final CompositeObj findLinked(final long search) {
		if (search != -1L) {
			AccessorySlots found = null;
			for (final Object o : this.links) {
				if (slotHasModelId(search, (AccessorySlots) o)) {
					found = (AccessorySlots) o;
					break;
				}
			}
			return found != null ? found.scene : null;
		}
		return this;
	}

	/**
	 * A new array of the direct ConfigPoint children, in child order, built on each call.
	 */
	public final InnerArray collectPoints() {
		final InnerArray points = new InnerArray();
		for (final Object child : getComposedChildren())
			if (child instanceof ConfigPoint) points.add((ConfigPoint) child);
		return points;
	}

	/**
	 * Reads the root's state, which the constructor shares down the tree.
	 */
	public final Model3DSettings getPlacementState() {
		return ((CompositeObj) super.getRootParent()).placementState;
	}

	public final CompositeObj getParentObj() {
		return (CompositeObj) super.getParent();
	}

	public void collectIfModel(final InnerArray storage) {
		if (getPlacementState().visibleFlag) storage.add(this);
	}

	public final CompositeObj getRoot() {
		return (CompositeObj) super.getRootParent();
	}

	/** Adds this object and every object below it to the array (breadth first) and returns the array. */
	public final InnerArray collectAll(final InnerArray out) {
		for (final Object body : this) out.add((BasicObj) body);
		return out;
	}

	/** Whether both objects stand under the same root. */
	public final boolean sharesRootWith(final CompositeObj other) {
		return other != null && getRoot() == other.getRoot();
	}

	@Override
	public final void addCropMask(final boolean set) {
		// A flooring room with a model sets the mask on itself, on its model and on children named
		// exactly "fakefloor". Any other object falls back to the base behaviour.
		if (this.isARoom() && settings.isFlooring && this.model != null) {
			this.crop = set;
			model.addCropMask(set);
			for (final Object component : getComposedChildren())
				if (((BasicObj) component).getName().equals("fakefloor")) ((BasicObj) component).addCropMask(set);
		} else super.addCropMask(set);
	}

	public void centerInstanceToPos(final Model3D.Orientation orientation) {
		if (model != null) {
			// The world centre is recorded before recentring so the model can be shifted by the
			// difference. Example: a centre of (1,0,0) before and (3,0,0) after gives
			// setPosition(-2, 0, 0, true).
			final Vector32 current = model.getWorldBoundingBox().getCenter();
			model.centerInstanceToPos(orientation);
			final ComponentBase dimensions = (ComponentBase) this.model.getComponent(DimensionsComponent.dimensionsComponentId);
			// The dimensions centre is moved only when the component exists and already has a
			// centre.
			if (dimensions != null && dimensions.getCenter() != null) {
				dimensions.setCenter(model.getObjectBoundingBox().getCenter());
			}
			final Vector32 origin = this.model.getWorldBoundingBox().getCenter();
			origin.sub(current);
			model.setPosition(-origin.x, -origin.y, -origin.z, true);
		}
	}

	@Override
	public final Frustum getExternalModelBB() {
		// Merges every box that query 18 yields over the whole slot tree rooted at links.
		final NodePath path = NodePath.ofRoot(this.links);
		final app.scene3.CompositeObjQuery boxOf = new app.scene3.CompositeObjQuery(18);
		final Frustum toReturn = new Frustum();
		final ConcatIterator connectedFilters = new ConcatIterator(path.iterator(), boxOf, null);
		while (connectedFilters.source.hasNext()) toReturn.mergeWith((Frustum) connectedFilters.next());
		return toReturn;
	}

	@Override
	public final Frustum getObjectBoundingBox() {
		// Merges the object boxes of the models in slots that pass query 26. With no such slot the
		// Frustum is returned empty.
		final app.scene3.CompositeObjQuery limiter = new app.scene3.CompositeObjQuery(26);
		final AccessorySlots main = links;
		Frustum result = new Frustum();
		final Iterator slots = new FilterIterator(limiter, main);
		while (slots.hasNext()) result = accumulateObjectBox(result, (AccessorySlots) slots.next());
		return result;
	}

	@Override
	public CompositeObj getParent() {
		return (CompositeObj) super.getParent();
	}

	@Override
	public CompositeObj getRootParent() {
		return (CompositeObj) super.getRootParent();
	}

	@Override
	public Frustum getWorldBoundingBox() {
		// Same as getObjectBoundingBox but with query 29 and world boxes.
		final app.scene3.CompositeObjQuery limiter = new app.scene3.CompositeObjQuery(29);
		final AccessorySlots target = links;
		Frustum pool = new Frustum();
		final Iterator slots = new FilterIterator(limiter, target);
		while (slots.hasNext()) pool = accumulateWorldBox(pool, (AccessorySlots) slots.next());
		return pool;
	}

	@Override
	public final CompoundShape getWorldObbShape() {
		// The switch uses the root's physics mode ordinal, so reordering the PhysicsMode constants
		// changes the branch taken. Ordinal 4 keeps each box as a convex, 3 and 5 append compound
		// shapes, and any other mode gives an empty shape.
		switch (getRoot().getPhysicMode().ordinal()) {
			case 4:
			{
				final NodePath path = NodePath.ofRoot(links);
				final CompoundShape toReturn = new CompoundShape();
				final ConcatIterator connectedFilters = new ConcatIterator(new PathIterator(path), new app.scene3.CompositeObjQuery(11), null);
				while (connectedFilters.source.hasNext()) toReturn.addConvex((Frustum) connectedFilters.next());
				return toReturn;
			}
			case 3:
			{
				final NodePath path = NodePath.ofRoot(links);
				final CompoundShape toReturn = new CompoundShape();
				final ConcatIterator connectedFilters = new ConcatIterator(new PathIterator(path), new app.scene3.CompositeObjQuery(13), null);
				while (connectedFilters.source.hasNext()) toReturn.addAll((CompoundShape) connectedFilters.next());
				return toReturn;
			}
			case 5:
			{
				final NodePath path = NodePath.ofRoot(links);
				final CompoundShape toReturn = new CompoundShape();
				final ConcatIterator connectedFilters = new ConcatIterator(new PathIterator(path), new app.scene3.CompositeObjQuery(15), null);
				while (connectedFilters.source.hasNext()) toReturn.addAll((CompoundShape) connectedFilters.next());
				return toReturn;
			}
			default:
				return new CompoundShape();
		}
	}

	@Override
	public final void remove() {
		// The model is cleared before the base removal runs.
		this.model = null;
		super.remove();
	}

	@Override
	public final void setAsRoom(final boolean wall) {
		// Each SimpleObj child takes the resulting isARoom value, not the wall argument.
		super.setAsRoom(wall);
		final Iterable children = getComposedChildren();
		for (final Object o : children) {
			final BasicObj c = (BasicObj) o;
			if (c instanceof SimpleObj)
				c.setAsRoom(this.isARoom());
		}
	}

	@Override
	public final void setPhysicMode(final PhysicsMode physic) {
		super.setPhysicMode(physic);
		// On a non-root object this writes into the state shared with the root.
		this.placementState.physicsMode = physic;
	}

	@Override
	public final String toString() {
		return this.getName();
	}

	// Base implementation of getParent, also callable on other instances
	private BasicObj baseParent() {
		return super.getParent();
	}

	// Base implementation of getRootParent, also callable on other instances
	private BasicObj baseRootParent() {
		return super.getRootParent();
	}
}
