/*
 * Groups child BasicObj nodes into one scene node, forwarding visibility, shading, selection,
 * crop, shadow, precision and update calls to its children and merging their picks, hulls and
 * boxes. A child joins its parent's list in its own constructor and leaves it in remove, so the
 * list follows the parent links. Boxes and the OBB shape are cached: addChild, removeChild, a
 * physics mode change and the transform listeners set a dirty flag that spreads to every
 * ComposedObj ancestor, and the next getter rebuilds from the children. Room boxes shorter than
 * 500 units are stretched up to the default ceiling height.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import collection.InnerArray;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;

import app.dispatch.Intersection;
import picking.PrecisionMode;

import frustum.CompoundShape;
import frustum.Frustum;
import frustum.Ordering;

import app.geometry2.Matrix42;

import iteration.Callback;
import iteration.FloatReducer;
import iteration.IntReducer;
import iteration.Reducer;
import iteration.Condition;
import iteration.Traversable;
import app.events.Mapper;

import app.display.PhysicsMode;


import app.geometry.Vec2;

import app.poi.PoiObject;

import collision.PickRay;

import app.scene3.LinkedFurniture;

import app.render.selection.SelectionGroup;

import transform.ComponentTypes;
import transform.TransformComponent;

import camera.FovAdjustable;

import app.geometry.Vector32;

import java.util.Comparator;
import java.util.Iterator;

public class ComposedObj extends BasicObj {
    /**
     * Y value that an enlarged room box is expanded to reach.
     */
    private static final int DEFAULT_CEILING_HEIGHT = 3000;
    /**
     * Same value as the 500 height limit used in updateBoundingBoxes and
     * getWorldBoundingBoxWithout, below which a room box is enlarged.
     */
    private static final int TRESHOLD_ISFLOOR = 500;
    /**
     * Box in this node's own space, built from the children's boxes placed by their local
     * matrices.
     */
    protected final Frustum boundingBox;
    private final InnerArray children;
    protected boolean crop;
    /**
     * Set whenever children or transforms change; the box getters rebuild and then clear it.
     */
    private boolean isBoundingBoxDirty;
    private boolean isCropped;
    /**
     * Union of the children's world OBB shapes, rebuilt only by getWorldObbShape.
     */
    private final CompoundShape obbShape;
    /**
     * boundingBox mapped through this node's world matrix.
     */
    protected final Frustum worldBoundingBox;

    public ComposedObj(BasicObj parent) {
        super(parent);
        this.boundingBox = new Frustum();
        this.worldBoundingBox = new Frustum();
        this.obbShape = new CompoundShape();
        this.children = new InnerArray();
        this.isBoundingBoxDirty = true;
        // Crop state is copied from the parent before this node joins its children; the children
        // list is still empty here, so only the flag is set.
        if (parent != null) {
            if (parent.isCropped()) {
                enableCropEffect();
            } else {
                disableCropEffect();
            }
        }
        // Joining through addChild also marks the parent and its ancestors dirty.
        if (parent instanceof ComposedObj) {
            ((ComposedObj) parent).addChild(this);
        }
        ((TransformComponent) getComponent(ComponentTypes.TRANSFORM)).addListener(new ComposedObjUpdater(this, 1));
    }

    /**
     * maxY is the top of the box (centre plus half the size); a top below zero adds its depth to
     * the height. Centre y -200 with size 100 gives top -150 and height 250; centre 100 with size
     * 200 gives top 200 and height 200. The box is then translated by (0, height, 0) and expanded
     * to include (0, 3000, 0).
     */
    private static void enlargeRoomBox(Frustum box) {
        Vector32 boxSize = box.getSize();
        float centerY = box.getCenter().y;
        float maxY = centerY - boxSize.y / 2.0f + boxSize.y;
        Vector32 translation = Vector32.ZERO;
        float height;
        if (maxY < 0.0f) {
            height = Math.abs(maxY) + boxSize.y;
        } else {
            height = boxSize.y;
        }
        box.setTranslation(new Vector32(0.0f, height, 0.0f));
        box.expandToPoint(new Vector32(0.0f, DEFAULT_CEILING_HEIGHT, 0.0f));
    }

    /**
     * This override and the ones down to reduce(Reducer) only delegate to BasicObj.
     */
    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public boolean all(Condition that) {
        return super.all(that);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public boolean any(Condition that) {
        return super.any(that);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public boolean contains(Object obj) {
        return super.contains(obj);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public Traversable filter(Condition condition) {
        return super.filter(condition);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public Object first(Condition condition) {
        return super.first(condition);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public void forAll(Callback callback) {
        super.forAll(callback);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public Traversable map(Mapper transform) {
        return super.map(transform);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public Object max(Comparator that) {
        return super.max(that);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public Object min(Comparator that) {
        return super.min(that);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public float reduce(FloatReducer reducer, float total) {
        return super.reduce(reducer, total);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public Traversable resolve() {
        return super.resolve();
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public int reduce(IntReducer reducer, int total) {
        return super.reduce(reducer, total);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public Object reduce(Reducer reducer, Object output) {
        return super.reduce(reducer, output);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public Object reduce(Reducer that) {
        return super.reduce(that);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj, com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public void hide() {
        // Hides this node and then each direct child; composed children pass it further down.
        super.hide();
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).hide();
        }
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj, com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public void show() {
        super.show();
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).show();
        }
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public boolean applyShade(Descriptor desc, InnerArray filters) {
        // The non-short-circuit &= keeps shading every Shadable child after a failure; the result
        // is true only if none failed, and also true when there are no Shadable children.
        boolean success = true;
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            BasicObj bo = (BasicObj) it.next();
            if (bo instanceof Shadable) {
                success &= bo.applyShade(desc, filters);
            }
        }
        return success;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public boolean applyShade(ProviderDescriptor descriptor) {
        boolean success = true;
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            BasicObj bo = (BasicObj) it.next();
            if (bo instanceof Shadable) {
                success &= bo.applyShade(descriptor);
            }
        }
        return success;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public void backupMaterials() {
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            BasicObj bo = (BasicObj) it.next();
            // Only Shadable children are backed up, matching applyShade and
            // restoreDefaultMaterials.
            if (bo instanceof Shadable) {
                bo.backupMaterials();
            }
        }
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public boolean restoreDefaultMaterials() {
        boolean success = true;
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            BasicObj bo = (BasicObj) it.next();
            if (bo instanceof Shadable) {
                success &= bo.restoreDefaultMaterials();
            }
        }
        return success;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public void select(SelectionGroup selectionGroup, String... textures) {
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).select(selectionGroup, textures);
        }
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public void deselect(SelectionGroup selectionMode) {
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).deselect(selectionMode);
        }
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public Frustum getObjectBoundingBox() {
        // Rebuilds both the object and world boxes when dirty, then clears the flag.
        if (this.isBoundingBoxDirty) {
            updateBoundingBoxes();
            this.isBoundingBoxDirty = false;
        }
        return this.boundingBox;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public Frustum getWorldBoundingBox() {
        if (this.isBoundingBoxDirty) {
            updateBoundingBoxes();
            this.isBoundingBoxDirty = false;
        }
        return this.worldBoundingBox;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public CompoundShape getWorldObbShape() {
        // The OBB shape is rebuilt only here, after the boxes, and only while the flag is still
        // set.
        if (this.isBoundingBoxDirty) {
            updateBoundingBoxes();
            updateObbShape();
            this.isBoundingBoxDirty = false;
        }
        return this.obbShape;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public Ordering getWorldHull() {
        // Merges the world hulls of non-POI children, skipping null hulls or ones without points;
        // with no such child the result is an empty Ordering.
        Ordering res = new Ordering();
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            BasicObj bo = (BasicObj) it.next();
            if (!(bo instanceof PoiObject)) {
                Ordering hull = bo.getWorldHull();
                if (hull != null && !hull.hullPoints.isEmpty()) {
                    res.mergeWith(hull);
                }
            }
        }
        return res;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public Intersection get2DPick(Vec2 mousePosition) {
        // Returns the first hit in children order, not the nearest; each child must return a
        // non-null Intersection because isHit is called on it.
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            Intersection pick = ((BasicObj) it.next()).get2DPick(mousePosition);
            if (pick.isHit()) {
                return pick;
            }
        }
        return Intersection.NONE;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public Intersection intersect(PickRay ray) {
        // Keeps the child hit with the smallest distance: hits at 5 and 3 give the one at 3, and
        // with equal distances the earlier child stays.
        Intersection result = null;
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            Intersection child = ((BasicObj) it.next()).intersect(ray);
            if (child.isHit() && (result == null || child.distance < result.distance)) {
                result = child;
            }
        }
        // When no child hits, Intersection.NONE is returned instead of null.
        return (result == null || !result.isHit()) ? Intersection.NONE : result;
    }

    @Override
    public void setPhysicMode(PhysicsMode physicsMode) {
        // A physics mode change invalidates the cached boxes of this node and its ancestors.
        super.setPhysicMode(physicsMode);
        setBoundingBoxDirty();
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public void remove() {
        // Detaching from the parent first marks the parent's boxes dirty.
        if (getParent() instanceof ComposedObj) {
            ((ComposedObj) getParent()).removeChild(this);
        }
        // For ComposedObj children, remove calls removeChild on this node and shrinks the list,
        // which is what lets index 0 move on and the loop end.
        while (!this.children.isEmpty()) {
            ((BasicObj) this.children.get(0)).remove();
        }
        // Engines and boxes are cleared only after all children are gone.
        ComponentManager.removeAllEngines(this);
        this.boundingBox.reset();
        this.worldBoundingBox.reset();
        unRefBody();
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public void setShadowHeight(float shadowHeight) {
        Iterator<Object> it = getComposedChildren().iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).setShadowHeight(shadowHeight);
        }
    }

    /**
     * Refreshes the world box from the current object box with the given matrix, without
     * rebuilding from the children.
     */
    private void onAddNewComponent(Matrix42 global) {
        this.worldBoundingBox.copyFrom(this.boundingBox);
        this.worldBoundingBox.applyMatrix(global);
    }

    /**
     * The matrix is ignored; any transform change just marks the caches dirty.
     */
    private void onBoundingBoxDirty(Matrix42 global) {
        setBoundingBoxDirty();
    }

    /**
     * Package-level entry points forwarding to the private handlers, so code in this package can
     * reach them without their being public.
     */
    static void callAddNewComponentHandler(ComposedObj target, Matrix42 global) {
        target.onAddNewComponent(global);
    }

    static void callSetBoundingBoxDirty(ComposedObj target, Matrix42 global) {
        target.onBoundingBoxDirty(global);
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public void update(FovAdjustable updateContext) {
        // Updates this node through Pickable, then each direct child in turn.
        super.update(updateContext);
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).update(updateContext);
        }
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.Pickable
    public Frustum getExternalModelBB() {
        // A composed node has no external model box of its own, so callers get null.
        return null;
    }

    public void updateBoundingBoxes() {
        this.boundingBox.reset();
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            BasicObj child = (BasicObj) it.next();
            if (!(child instanceof PoiObject)) {
                // POI children are left out of the box.
                TransformComponent childTransform = (TransformComponent) child.getComponent(ComponentTypes.TRANSFORM);
                Frustum childBox = child.getObjectBoundingBox().copy();
                // Copies keep the child's cached box and its local matrix unchanged while the
                // child's box is placed in this node's space.
                childBox.applyMatrix(childTransform.local.copy());
                // Invalid or degenerate child boxes are skipped, so an empty child leaves the box
                // as it is.
                if (childBox.isValid() && !childBox.isDegenerate()) {
                    // The first usable child moves the reset box to its centre before expansion,
                    // so the result wraps only the children and not the origin.
                    if (this.boundingBox.isDegenerate()) {
                        this.boundingBox.setTranslation(childBox.getCenter());
                    }
                    Vector32[] rawCorners = childBox.getCorners();
                    // Expanding by all 8 corners keeps the result axis-aligned around a child box
                    // that may be rotated.
                    for (int i = 0; i < 8; i++) {
                        this.boundingBox.expandToPoint(rawCorners[i]);
                    }
                }
            }
        }
        // Rooms under 500 units high are enlarged; taller rooms and non-room nodes keep their raw
        // box.
        if (isARoom() && this.boundingBox.getSize().y < 500.0f) {
            enlargeRoomBox(this.boundingBox);
        }
        // The world box is derived from the freshly built object box, so the two stay in step.
        this.worldBoundingBox.copyFrom(this.boundingBox);
        this.worldBoundingBox.applyMatrix(getMatrix());
    }

    private void updateObbShape() {
        // Cleared first so shapes of removed children do not remain.
        this.obbShape.parts.clear();
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            this.obbShape.addAll(((BasicObj) it.next()).getWorldObbShape());
        }
    }

    public void addChild(BasicObj child) {
        // A new child invalidates this box and every ancestor box.
        this.children.add(child);
        setBoundingBoxDirty();
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public void addCropMask(boolean value) {
        // Stored here and pushed to each direct child, which may pass it further down.
        this.crop = value;
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).addCropMask(this.crop);
        }
    }

    @Override
    public void addNewComponent(Component component) {
        // After the base registration, a newly added TransformComponent gets a listener tagged 0,
        // while the constructor's listener on the first transform uses 1.
        super.addNewComponent(component);
        if (component instanceof TransformComponent) {
            ((TransformComponent) component).addListener(new ComposedObjUpdater(this, 0));
        }
    }

    public Traversable getComposedChildren() {
        // Returns the live list, not a copy, so changes made through it bypass the dirty marking
        // done by addChild and removeChild.
        return this.children;
    }

    public Frustum getWorldBoundingBoxWithout(Traversable others) {
        // Builds a new world box from children that are neither POIs nor equal to an entry of
        // others, without touching the cached boxes.
        Frustum final_box = new Frustum();
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            Pickable child = (BasicObj) it.next();
            if (!(child instanceof PoiObject) && !others.any(child::equals)) {
                // LinkedFurniture children are handled recursively, via a cast to ComposedObj, so
                // excluded nodes deeper down are left out as well; other children contribute their
                // cached world box.
                final Frustum child_box = child instanceof LinkedFurniture ? ((ComposedObj) child).getWorldBoundingBoxWithout(others) : child.getWorldBoundingBox();
                if (child_box != null && !child_box.isDegenerate() && child_box.isValid()) {
                    final_box.mergeWith(child_box);
                }
            }
        }
        // Room enlargement here works on the world box, whereas updateBoundingBoxes applies it to
        // the object box.
        if (isARoom() && final_box.getSize().y < 500.0f) {
            enlargeRoomBox(final_box);
        }
        return final_box;
    }

    public void removeChild(BasicObj child) {
        // Removing a child invalidates this box and every ancestor box.
        this.children.remove(child);
        setBoundingBoxDirty();
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public boolean isCropped() {
        return this.isCropped;
    }

    public boolean isCrop() {
        return this.crop;
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public final void enableCropEffect() {
        // Sets the flag and cascades to every child; because it is final, subclasses cannot change
        // what the constructor calls here.
        this.isCropped = true;
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).enableCropEffect();
        }
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public final void disableCropEffect() {
        this.isCropped = false;
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).disableCropEffect();
        }
    }

    @Override // com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj
    public void setPrecision(PrecisionMode p) {
        Iterator<Object> it = this.children.iterator();
        while (it.hasNext()) {
            ((BasicObj) it.next()).setPrecision(p);
        }
    }

    public void setBoundingBoxDirty() {
        // Marks each ComposedObj ancestor too, since every parent box encloses this one; the walk
        // stops at the first parent that is not a ComposedObj.
        this.isBoundingBoxDirty = true;
        if (getParent() instanceof ComposedObj) {
            ((ComposedObj) getParent()).setBoundingBoxDirty();
        }
    }
}
