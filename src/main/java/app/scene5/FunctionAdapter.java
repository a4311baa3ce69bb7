/*
 * Stands in for many small functions: the kind picks which body runs, with apply serving as the
 * Mapper, combine as the Reducer, matches as the Condition and subscribe as the Observable. Each
 * method lists its own kinds and sends every other value to its default branch. A kind listed in
 * one method therefore falls to the default of the others. Every branch casts its arguments to the
 * type it expects, so an element of the wrong type throws ClassCastException.
 */
package app.scene5;

import model.RenderNode;
import rendering.base.UsageProperty;
import app.dispatch.NodeChecks;

import app.map.camera.PoiFocusController;

import app.observable.Disposable2;
import app.observable.Observable;
import app.observable.Observer;

import app.picking.PickingHandlers;

import app.placement.PlacedObjectSet;
import app.placement.RoomPlacementController;

import app.poi.ConfigPoint;
import app.poi.InfoPoint;

import app.scene3.CompositeObj;

import app.selection3.SelectionManager;

import collection.InnerArray;

import dimensions.DimensionsComponent;

import filters.OverlayFilter;

import frustum.Frustum;
import frustum.HullBuilder;

import holders.Holder;

import definitions.LineDefinition;

import model.ModelAttribute;
import app.innermodel.ModelNode;

import overlays.Overlay;

import scene.render.Representation3D;

import iteration.Condition;
import app.events.Mapper;
import iteration.Reducer;

import app.vehicle.WheelSkidTrail;

import transforms.Transform;

import tree.AccessorySlots;

import app.geometry.Vector32;

import vertices.VertexIterable;
import vertices.VertexSource;

public final class FunctionAdapter implements Mapper, Reducer, Condition, Observable {
    public FunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object object) {
        switch (kind) {
            case 6:
                // Kinds 6 and 9 both map a composite object to its world bounding box.
                return ((CompositeObj) object).getWorldBoundingBox();
            case 9:
                return ((CompositeObj) object).getWorldBoundingBox();
            case 13:
                return ((Holder) object).content;
            case 19:
                return WheelSkidTrail.getOrigin((LineDefinition) object);
            default:
                // Every kind not listed above, including 0, maps a RenderNode to its material
                // name.
                return Representation3D.getMaterialName((RenderNode) object);
        }
    }

    @Override
    public final Object combine(Object accumulator, Object value) {
        switch (kind) {
            case 3:
                // Kinds 3 and 4 fold AccessorySlots into a Frustum accumulator through
                // SelectionManager helpers.
                return SelectionManager.boundsOf((Frustum) accumulator, (AccessorySlots) value);
            case 4:
                return SelectionManager.extendBoundsOther((Frustum) accumulator, (AccessorySlots) value);
            case 7:
                {
                    Frustum first = (Frustum) accumulator;
                    // Kinds 7 and 10 merge into the accumulator in place and return that same
                    // object, so the first element of the fold is changed.
                    first.mergeWith((Frustum) value);
                    return first;
                }
            case 10:
                {
                    Frustum first = (Frustum) accumulator;
                    first.mergeWith((Frustum) value);
                    return first;
                }
            case 15:
                {
                    Vector32 accVec = (Vector32) accumulator;
                    // Kind 15 sums vectors in place into the accumulator, which mutates the first
                    // vector passed in.
                    accVec.add((Vector32) value);
                    return accVec;
                }
            case 16:
                // Kinds 16 to 18 pass float folding to three different DimensionsComponent
                // methods.
                return DimensionsComponent.accumulate((Float) accumulator, (Float) value);
            case 17:
                return DimensionsComponent.combine((Float) accumulator, (Float) value);
            case 18:
                return DimensionsComponent.merge((Float) accumulator, (Float) value);
            default:
                {
                    // Every unlisted kind lands here: the node's vertices are moved into world
                    // space by its transform, then added to the builder's points. The hull is
                    // rebuilt only once at least four points exist, so the first small nodes only
                    // collect points.
                    HullBuilder builder = (HullBuilder) accumulator;
                    ModelNode node = (ModelNode) value;
                    VertexSource source = (VertexSource) node.getVertexSource();
                    VertexIterable vertices = new VertexIterable(source, 1);
                    Transform transform = node.getTransform();
                    for (Vector32 vertex : (Iterable<Vector32>) vertices) {
                        // Vertices are transformed before addAll, so the points are stored in
                        // world space.
                        vertex.transform(transform);
                    }
                    builder.points.addAll(vertices);
                    InnerArray points = builder.points;
                    // A hull needs at least four points
                    if (points.size >= 4) {
                        builder.rebuild(points);
                    }
                    return builder;
                }
        }
    }

    @Override
    public final Disposable2 subscribe(Observer observer) {
        // Ignores kind; every subscription creates a picker for the observer and returns the
        // Disposable2 that createPicker gives.
        return PickingHandlers.createPicker(observer);
    }

    @Override
    public final boolean matches(Object object) {
        // Kinds 0, 1, 2, 5, 8, 11, 14 and 20 to 27 (except 24) each test one element type; every
        // other kind, including 24, falls to NodeChecks.matchesKind.
        switch (kind) {
            case 0:
                return PoiSelectionController.isPoi((CompositeObj) object);
            case 1:
                return FurnitureFilter.accepts((ConfigPoint) object);
            case 2:
                return SelectionManager.hasModel((AccessorySlots) object);
            case 5:
                return PoiFocusController.isPoiFocusNot((InfoPoint) object);
            case 8:
                return PlacedObjectSet.isNotRoom((CompositeObj) object);
            case 11:
                return RoomPlacementController.canMove((CompositeObj) object);
            case 14:
                return DimensionsComponent.isMeasurable((RenderNode) object);
            case 20:
                return OverlayFilter.accept((Overlay) object);
            case 21:
                return Representation3D.testHasMaterial((RenderNode) object);
            case 22:
                return Representation3D.testIsTextureAttribute((UsageProperty) object);
            case 23:
                return Representation3D.testHasMaterialFlag((RenderNode) object);
            case 25:
                return Representation3D.testHasMaterialCheck((RenderNode) object);
            case 26:
                return NodeChecks.matchesLayer((ModelNode) object);
            case 27:
                return NodeChecks.matchesGroup((ModelNode) object);
            default:
                return NodeChecks.matchesKind((ModelNode) object);
        }
    }

    /**
     * Chooses the branch in every method and is fixed at construction.
     */
    public final int kind;
}
