/*
 * Places objects relative to the PlacedObjectSet engine. It searches for free spots, shifts all
 * non-room objects together, lifts or slides items against other bounds, and aligns a lone object
 * to its marker. Static helpers fetch the set through ComponentManager on each call. After a group
 * move, storeSnapshot publishes a map from model id to PositionRotation on the shared snapshots
 * subject and fires updateEvent. An instance holds the camera manipulator, the picking handlers
 * and moveMode; SceneLifecycleTask setup assigns moveMode, and placeRoom needs it before
 * delegating a found position.
 */
package app.placement;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.errors.PlacementException;
import app.events.EventDispatcher;
import app.geometry2.Matrix42;
import app.geometry.Quaternion2;
import app.geometry.Color2;
import events.ListenerBuilder;
import app.model.furniture.PositionRotation;
import tree.Model3DSettings;
import app.observable.BehaviorSubject;
import app.picking.ItemPickListener;
import app.picking.PickingHandlers;
import app.geometry.Vec2;
import app.sampling.PointIterator;
import app.sampling.RadiusSpec;
import app.scene3.CompositeObj;
import app.scene3.FurnitureMapper;
import app.scene3.SupportGroup;
import app.svg2.PoseTracker;
import app.geometry.Vector32;
import app.visualization.placement.OrientationAlignBehavior;
import frustum.Frustum;
import iteration.BodyFilter;
import iteration.Condition;
import iteration.Finder;
import iteration.Traversable;
import collision.PickRay;
import app.dispatch.Intersection;

import java.util.HashMap;

import app.scene7.EditionComponent;
import app.scene7.ModelRenderSystem;

public final class RoomPlacementController {
    /**
     * Latest placement snapshot, emitted as an ObjectGroup with group id -1.
     */
    public static final BehaviorSubject snapshots = new BehaviorSubject();
    /**
     * Fired by storeSnapshot even when nothing was recorded.
     */
    public static final ListenerBuilder updateEvent = EventDispatcher.newRegisteredBuilder();
    public static final ListenerBuilder resetEvent = EventDispatcher.newRegisteredBuilder();
    /**
     * alignToMarker reads x as the extent along world X and y as the extent along world Z.
     */
    public final Vec2 roomSize;
    public final CameraManipulator cameraManipulator;
    /**
     * When true and the set is empty, placeRoom pins the item to the origin instead of searching.
     */
    public boolean placementDisabled;
    public PickingHandlers selectionHandler;
    /**
     * Assigned during SceneLifecycleTask setup from the selection manager's MOVE tool.
     */
    public OrientationAlignBehavior moveMode;
    public final PoseTracker anchorMap;
    public final ItemPickListener transformHandler;
    public final SupportGroup snapper;

    static {
        new Color2(1.0F, 1.0F, 1.0F, 0.4F);
    }

    public RoomPlacementController(final CameraManipulator manip) {
        this.roomSize = new Vec2();
        this.cameraManipulator = manip;
        this.selectionHandler = new PickingHandlers();
        this.anchorMap = new PoseTracker(4);
        // Clearing the shared subject means a new controller starts with no previous snapshot.
        final BehaviorSubject subject = RoomPlacementController.snapshots;
        subject.hasValue = false;
        subject.value = null;
        this.transformHandler = new ItemPickListener();
        this.snapper = new SupportGroup();
        ((EditionComponent) ComponentManager.getEngine(EditionComponent.TYPE_ID)).camera = manip.getCamera();

        ComponentManager.getEngine(ModelRenderSystem.TYPE_ID);
    }

    /**
     * True for any object other than prev that is not a room.
     */
    public static boolean isValidTarget(CompositeObj prev, CompositeObj next) {
        return isOtherNonRoom(prev, next);
    }

    /**
     * Every orientation except floor_and_wall counts as movable.
     */
    public static boolean canMove(CompositeObj item) {
        return isNotFloorAndWall(item);
    }

    /**
     * Overlap means the item's world bounds penetrate bb with a valid result.
     */
    public static boolean overlaps(Frustum bb, CompositeObj item) {
        return intersects(bb, item);
    }

    /**
     * Moves each non-room object by the horizontal offset from the combined bounds' center to
     * target. Rooms are left in place, but they still count toward the center, and every object
     * goes into the snapshot.
     */
    public static void moveGroupTo(final Vector32 target) {
        final PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        final Vector32 center = placedObjects.computeBounds().getCenter();
        final Vector32 offset = target.copy();
        offset.sub(center.x, center.y, center.z);
        // Zeroing y keeps objects at their height. For example, center (2, 1, 3) and target (5, 0,
        // 7) give the offset (3, 0, 4).
        offset.y = 0.0f;

        final Condition movable = item -> PlacedObjectSet.isNotRoom((CompositeObj) item);
        for (final Object item : placedObjects) {
            if (movable.matches(item)) {
                ((CompositeObj) item).setPosition(offset.x, offset.y, offset.z, true);
            }
        }
        RoomPlacementController.storeSnapshot(placedObjects);
    }

    /**
     * Tries sample offsets from a PointIterator around an anchor, stepping along placeSide by
     * offset.x and along placeDepth by offset.y. It returns the first position that is not below
     * zero height, hits no filtered object, and fits inside lastRoom when one is recorded. If
     * every sample fails, it throws PlacementException.
     */
    public static Vector32 findFreePosition(final CompositeObj item, final Vector32 fallback) throws PlacementException {
        Vector32 placeCenter;
        Vector32 placeSide;
        Vector32 placeDepth;
        final PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        // With exactly one object placed, fallback is returned as is.
        if (placedObjects.hasSingleItem()) {
            return fallback;
        }
        float radius;
        final Frustum origin = item.getWorldBoundingBox().copy();
        // Invalid item bounds give the origin without searching.
        if (!origin.isValid()) {
            return new Vector32();
        }
        // Inside a room, the anchor is the room's bounds center and the step axes follow the
        // room's oriented box.
        if (placedObjects.hasRoom()) {
            Frustum bbox = placedObjects.lastRoom.getWorldBoundingBox();
            final Vector32 size = bbox.getSize();
            placeCenter = bbox.getCenter();
            final int orientation = item.getOrientation().ordinal();
            final Vector32 xAxis = bbox.xAxis;
            // Cases are chosen by ordinal, so 0 and 1 depend on the orientation enum's declaration
            // order.
            switch (orientation) {
                case 0: {
                    placeSide = xAxis.copy();
                    placeDepth = bbox.zAxis.copy();
                    radius = Math.max(size.x, size.z);
                    // Ordinal 0 sweeps the room's x and z axes at the room's floor height, which
                    // is bounds min y but never below 2.
                    placeCenter.y = Math.max(bbox.getMin().y, 2.0F);
                    break;
                }
                case 1: {
                    placeSide = xAxis.copy();
                    placeDepth = bbox.yAxis.copy();
                    radius = Math.max(size.x, size.y);
                    // Ordinal 1 sweeps x and y with the anchor on the room's low-z face. For
                    // example, center z 10 and size z 6 give 7.
                    placeCenter.z = (float) (placeCenter.z - size.z * 0.5);
                    break;
                }
                default: {
                    placeSide = xAxis.copy();
                    // A zero depth vector means only offset.x moves the sample, so the search runs
                    // along a single line at height 0.
                    placeDepth = new Vector32();
                    radius = size.x;
                    placeCenter.y = 0.0F;
                    placeCenter.z = (float) (placeCenter.z - size.z * 0.5);
                    break;
                }
            }
        } else {
            // Without a room, the anchor is a copy of fallback. The radius is the diagonal of all
            // placed objects plus the item's own diagonal; for example, sizes (3, 4, 0) and (1, 0,
            // 0) give 5 + 1 = 6.
            placeCenter = fallback.copy();
            radius = placedObjects.computeBounds().getSize().length() + origin.getSize().length();
            switch (item.getOrientation()) {
                case floor: {
                    placeSide = Vector32.UNIT_X;
                    placeDepth = Vector32.UNIT_Z;
                    placeCenter.y = 0.0f;
                    break;
                }
                case wall: {
                    placeSide = Vector32.UNIT_X;
                    placeDepth = Vector32.UNIT_Y;
                    break;
                }
                default: {
                    placeSide = Vector32.UNIT_X;
                    placeDepth = new Vector32();
                    placeCenter.y = 0.0f;
                    break;
                }
            }
        }
        // Candidates are tested only against the placed objects this filter lets through.
        final FurnitureMapper others = new FurnitureMapper(item, 5);
        final BodyFilter objects = new BodyFilter(others, placedObjects);
        final RadiusSpec spec = new RadiusSpec(radius);
        final PointIterator iter = new PointIterator(spec);
        while (iter.hasNext()) {
            // Each offset maps to anchor + placeSide·offset.x + placeDepth·offset.y. For example,
            // offset (2, -1) with side (1, 0, 0) and depth (0, 0, 1) yields anchor + (2, 0, -1).
            final Vec2 offset = (Vec2) iter.next();
            final Vector32 position = placeCenter.copy();
            // Copies are scaled so the shared UNIT constants and the axis vectors stay unchanged
            // between samples.
            final Vector32 sideStep = placeSide.copy();
            sideStep.scale(offset.x);
            final Vector32 outStep = placeDepth.copy();
            outStep.scale(offset.y);
            sideStep.add(outStep.x, outStep.y, outStep.z);
            position.add(sideStep.x, sideStep.y, sideStep.z);

            // origin is copied on every try, so each candidate box is the item's bounds shifted by
            // that sample's position alone.
            final Frustum bounds = origin.copy();
            bounds.translate(position);
            // Only the position's own y is checked here, before the costlier overlap and
            // containment tests.
            if (position.y < 0) {
                continue;
            }
            if (Finder.findFirst(o -> overlaps(bounds, (CompositeObj) o), objects) != null) {
                continue;
            }
            if (placedObjects.hasRoom()) {
                // Inside a room, the whole shifted box must lie within the room's bounds.
                if (!placedObjects.lastRoom.getWorldBoundingBox().containsConvex(bounds)) {
                    continue;
                }
            }
            return position;
        }
        throw new PlacementException(item);
    }

    private static boolean isNotFloorAndWall(CompositeObj item) {
        return item.getOrientation() != (Model3D.Orientation.floor_and_wall);
    }

    private static boolean isOtherNonRoom(CompositeObj reference, CompositeObj item) {
        return item != reference && !item.isARoom();
    }

    private static boolean intersects(Frustum bb, CompositeObj item) {
        return item.getWorldBoundingBox().penetrateConvex(bb).isValid();
    }

    /**
     * Records each item's PositionRotation keyed by modelId; a duplicate id keeps the last item.
     * Empty input emits no snapshot, but updateEvent still fires.
     */
    public static void storeSnapshot(Traversable items) {
        final HashMap<Long, PositionRotation> positions = new HashMap<Long, PositionRotation>();
        for (final CompositeObj item : (Iterable<CompositeObj>) items) {
            positions.put(item.modelId, new PositionRotation(item));
        }
        if (!positions.isEmpty()) {
            final ObjectGroup group = new ObjectGroup(-1L, positions);
            RoomPlacementController.snapshots.emit(group);
        }
        RoomPlacementController.updateEvent.fire();
    }

    /**
     * Builds one movement vector and applies it to both item and bounds, then returns it. It lifts
     * bounds that sit lower than base, and for wall or floor_and_wall items it slides them toward
     * a surface found by a ray. It needs a recorded room for those orientations.
     */
    public static Vector32 placeRelativeTo(final CompositeObj item, final Frustum bounds, final Frustum base) {
        final Vector32 movement = new Vector32();
        final float boundsBottom = bounds.getMin().y;
        final float baseBottom = base.getMin().y;
        if (boundsBottom < baseBottom) {
            // The lift clears base by one unit. For example, bounds min y -3 and base min y 0 give
            // movement.y = 4.
            movement.y = baseBottom - boundsBottom + 1.0f;
        }
        if (item.getOrientation() == (Model3D.Orientation.wall) || item.getOrientation() == (Model3D.Orientation.floor_and_wall)) {

            // The probe starts at the bounds center pushed one full z-size along the box's own z
            // axis. If it still falls short of base's max z, its z is set to base's center z.
            final Vector32 wallCenter = bounds.getCenter();
            final Vector32 facingDir = bounds.zAxis;
            final Vector32 stepAway = facingDir.copy().copy();
            stepAway.scale(bounds.getSize().z);
            wallCenter.add(stepAway.x, stepAway.y, stepAway.z);
            if (wallCenter.z < base.getMax().z) {
                wallCenter.z = base.getCenter().z;
            }
            final Vector32 bottom = Vector32.UNIT_Z.copy();
            bottom.scale(-1.0f);
            // The ray points along -Z from the probe.
            final PickRay pickRay = new PickRay(wallCenter, bottom);

            final PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
            final Intersection spot = placedObjects.lastRoom.intersect(pickRay);
            // On a hit, the probe becomes the hit point raised 10 units along Z. On a miss, the
            // pushed center is kept.
            if (spot.isHit()) {
                final Vector32 floorPoint = pickRay.getPoint(spot.distance);
                wallCenter.set(floorPoint.x, floorPoint.y, floorPoint.z);
                wallCenter.add(0.0f, 0.0f, 10.0f);
            }
            final Vector32 centerSnapshot = bounds.getCenter();
            final Vector32 snap = facingDir.copy().copy();
            snap.scale(bounds.getSize().z);
            centerSnapshot.add(snap.x, snap.y, snap.z);
            // The same pushed center is recomputed and subtracted, so the slide is the probe minus
            // that center, added on top of any lift.
            wallCenter.sub(centerSnapshot.x, centerSnapshot.y, centerSnapshot.z);
            movement.add(wallCenter);
        }
        item.setPosition(movement.x, movement.y, movement.z, true);
        bounds.translate(movement);
        return movement;
    }

    /**
     * Puts the camera back on the scene's default view point.
     */
    public void restoreView() {
        cameraManipulator.resetDefaultViewPoint(false);
    }

    public void placeRoom(CompositeObj item) throws PlacementException {
        final PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        // Only the first item with placement disabled is pinned to the origin. Every other case
        // searches with the origin as fallback and hands the result to moveMode. A
        // PlacementException from the search propagates to the caller.
        if (this.placementDisabled && !placedObjects.hasItems()) {
            item.setPosition(0.0f, 0.0f, 0.0f, false);
        } else {
            final Vector32 position = findFreePosition(item, new Vector32());
            this.moveMode.moveObject(item, position, false);
        }
    }

    public void alignToMarker() {
        PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        final CompositeObj room = placedObjects.getFirstRoom();
        // Runs only when exactly one object is placed and no room has been recorded.
        if (room != null && placedObjects.hasSingleItem() && !placedObjects.hasRoom()) {
            // Resetting to the origin first means the bounds below are measured from there.
            room.setPosition(0, 0, 0, false);
            final Vector32 origin = new Vector32();
            final Model3DSettings settings_ = room.getPlacementState();
            final Model3D.MarkerCenter markerCenter_ = settings_.markerCenter;
            // The marker target is half the room size, scaled by the marker's width and height
            // directions. For example, roomSize (4, 6) with wDir 1 and hDir -1 gives (2, 0, -3).
            origin.set(this.roomSize.x / 2.0f * markerCenter_.wDir, 0.0f, this.roomSize.y / 2.0f * markerCenter_.hDir);
            final Frustum bb_ = room.getWorldBoundingBox();
            final Vector32 bbCenter_ = bb_.getCenter();
            final Vector32 bbSize_ = bb_.getSize();
            final Matrix42 transform = bb_.matrix.copy();
            final Quaternion2 rotation = new Quaternion2();
            transform.toQuaternion(rotation, true);
            rotation.conjugate();
            // Rotating the size by the conjugated box rotation, then taking absolute values, gives
            // positive extents in the box's own frame.
            bbSize_.rotate(rotation);
            bbSize_.set(Math.abs(bbSize_.x), Math.abs(bbSize_.y), Math.abs(bbSize_.z));
            // Each axis moves the box face picked by that settings axis direction (center plus dir
            // times half extent) onto the target. For example, center x 1, dir 1 and extent 4 give
            // face 3, and with target 2 the x offset is -1.
            final Vector32 vector32 = new Vector32(origin.x - (bbCenter_.x + settings_.xAxis.dir * bbSize_.x / 2.0f), origin.y - (bbCenter_.y + settings_.yAxis.dir * bbSize_.y / 2.0f), origin.z - (bbCenter_.z + settings_.zAxis.dir * bbSize_.z / 2.0f));
            // maxBound is added on top of the face-to-target offset.
            vector32.add(settings_.maxBound);
            room.setPosition(vector32.x, vector32.y, vector32.z, true);
        }
    }
}
