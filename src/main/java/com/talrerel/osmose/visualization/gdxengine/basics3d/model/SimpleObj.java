/*
 * Wraps a scene object whose behavior comes from components looked up by key: the render
 * representation, the object component (bounds, hull, precision), the pick component and the
 * selection and stencil components. Construction and hide, show, setAsRoom and remove keep the
 * object's entry in Referencer matching whether it is visible and not a room, so Referencer's 2D
 * and 3D picking and its update loop only reach such objects. Picking answers come from get2DPick
 * and intersect, and the bounding box and hull getters read the object component. Query and
 * reduction methods delegate to Queries, Reductions and iterables over this object, and most
 * render-related methods do nothing without a render component.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import collection.InnerArray;
import collection.InnerArrayIterator;
import app.dispatch.Intersection;
import collision.PickRay;
import app.descriptors.Descriptor;
import app.descriptors.ProviderDescriptor;
import cupboard.ModelException;
import frustum.CompoundShape;
import frustum.Frustum;
import frustum.Ordering;
import app.geometry.Vec2;
import app.materials.NamedMaterial;
import app.geometry2.Matrix42;
import app.mesh2.NodePartRenderable;
import app.mesh.MeshBuffer;
import model.MaterialSlot;
import app.mesh2.ModelMaterial;
import app.mesh2.NodeGroup;
import app.mesh2.MeshPartBounds;
import app.mesh2.RenderableTreeIterator;
import objects.ComponentKeys;
import objects.MeshIntersector;
import objects.ObjectComponent;
import picking.PrecisionMode;
import picking.PickComponent;
import picking.PickComponentKeys;
import iteration.BodyFilter;
import iteration.Callback;
import iteration.FloatReducer;
import iteration.IntReducer;
import iteration.MappedIterable;
import app.events.Mapper;
import iteration.Condition;
import iteration.Queries;
import iteration.Traversable;
import iteration.Reducer;
import iteration.Reductions;
import app.scene3d.ModelRenderable;
import app.geometry.Quaternion2;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import app.render.selection.SelectionGroup;
import app.render.selection.SelectionGroupComponent;
import app.render.selection.SelectionGroupState;
import app.render.selection.SelectionRenderer;
import render.selection.StencilRenderer;
import render.selection.StencilSelectionAction;
import app.geometry.Vector32;

import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

/**
 Basic render and interaction Object.
 */
public class SimpleObj extends BasicObj {

    /**
     * True while the crop effect is on. enableCropEffect and disableCropEffect touch the stencil
     * action only when this flag changes, so repeated calls do not activate or release it twice.
     */
    private boolean isCropped;

    public SimpleObj(BasicObj object) {
        super(object);
        // The source may be null. The crop state is inherited only from a non-null, cropped
        // source, and enableCropEffect is final, so subclasses cannot change what runs here during
        // construction.
        if (object != null && object.isCropped())
            enableCropEffect();
        // Registration depends on isARoom as it stands after the super constructor has run.
        addToReferencer();
        // The child link is made on the source object passed in. remove() later detaches through
        // getParent().
        if (object instanceof ComposedObj) {
            ((ComposedObj) object).addChild(this);
        }
    }

    /**
     Registers this object in the {@link Referencer} unless it is a room.
     */
    private void addToReferencer() {
        // Rooms stay out of the Referencer list, so Referencer.pickObj and updateAllObjects skip
        // them. Referencer.set ignores an object that is already listed, so show() can call this
        // repeatedly.
        if (!this.isARoom()) {
            Referencer.set(this);
        }
    }

    /**
     * The object component (the model's bounds, which picking and the boxes read) follows the
     * model's representation, as ObjectSystem's dependencies say.
     */
    @Override
    public void addNewComponent(Component component) {
        super.addNewComponent(component);
        // Type ids are compared with ==, so only the render component pulls in the object
        // component. This also guarantees that setPrecision finds an object component once a
        // render component exists.
        if (component.getTypeId() == SceneRenderer.renderKey) {
            ComponentManager.addComponentsTo(this, new ComponentKey(ComponentKeys.OBJECT));
        }
    }

    @Override
    public void addCropMask(boolean state) {
        if (hasComponent(SceneRenderer.renderKey)) {
            // requireComponent creates the stencil action if it is missing, and throws
            // ModelException if it still cannot be provided.
            StencilSelectionAction stencilSelectionAction = requireComponent(StencilRenderer.renderOrder);
            // Releasing first resets the action before the mask is either re-applied or removed.
            stencilSelectionAction.release();
            if (state) {
                Representation3D renderable3D = (Representation3D) stencilSelectionAction.component;
                renderable3D.shaderDescription.setMask(StencilRenderer.stencilBit, 0);
                // The representation joins the stencil renderer's selected set, which is how the
                // mask takes effect.
                StencilRenderer.getSelectedEntities((StencilRenderer) stencilSelectionAction.engine).add(renderable3D);
            } else {
                stencilSelectionAction.deselect();
            }
        }
    }

    @Override
    public boolean all(Condition predicate) {
        return Queries.all(this, predicate);
    }

    @Override
    public boolean any(Condition predicate) {
        // True when Queries.first returns a non-null match for the predicate.
        return first(predicate) != null;
    }

    @Override
    public boolean applyShade(ProviderDescriptor descriptor) {
        // The descriptor is applied to every zone of the representation. With no render component
        // there is nothing to shade, and the call reports true.
        if (hasComponent(SceneRenderer.renderKey)) {
            Representation3D renderable3D = (Representation3D) getComponent(SceneRenderer.renderKey);
            return renderable3D.applyAsset(descriptor, renderable3D.getZones());
        }
        return true;
    }

    @Override
    public void backupMaterials() {
        if (hasComponent(SceneRenderer.renderKey)) {
            Representation3D renderable3D = (Representation3D) getComponent(SceneRenderer.renderKey);
            InnerArray originalMaterials = renderable3D.shaderRegistry;
            // The registry is cleared first so repeated backups do not pile up.
            // restoreDefaultMaterials takes the first entry whose material id matches.
            originalMaterials.clear();
            NodeGroup renderer = ((ModelRenderable) renderable3D.renderable).renderer;
            Condition hasMaterial = node -> node instanceof NodePartRenderable;
            RenderableTreeIterator it = new RenderableTreeIterator(renderer);
            while (it.hasNext()) {
                Object next = it.next();
                if (!hasMaterial.matches(next)) {
                    continue;
                }
                ModelMaterial item = (ModelMaterial) ((NodePartRenderable) next).getMaterial();
                Material material = item.material;
                // Each material is wrapped in a new NamedMaterial together with the same source,
                // so later edits to the live material leave this backup alone.
                originalMaterials.add(new ModelMaterial(new NamedMaterial(material), item.source));
            }
        }
    }

    public void centerInstanceToPos(Model3D.Orientation orientation) {
        ObjectComponent objectComponent = (ObjectComponent) getComponent(ComponentKeys.OBJECT);
        if (objectComponent != null) {
            Vector32 center = objectComponent.getBounds().getCenter();
            // Wall objects keep their depth offset and are centered on x and y; other objects keep
            // their height and are centered on x and z. For example, a floor object with center
            // (2, 1, 3) becomes (-2, 0, -3), which is added to the root translation, so the height
            // is kept.
            if (orientation == Model3D.Orientation.wall) {
                center.z = 0;
            } else {
                center.y = 0;
            }
            center.scale(-1);
            NodeGroup rootRenderer = ((ModelRenderable) objectComponent.renderable).renderer;
            Node rootNode = rootRenderer.node;
            rootNode.translation.add(center.x, center.y, center.z);
            // Order matters: node transforms are recomputed before the renderer bounds, and the
            // object component is refreshed last so picking boxes follow the move.
            rootNode.calculateTransforms(true);
            rootRenderer.updateBounds();
            objectComponent.update();
        }
    }

    @Override
    public boolean contains(Object object) {
        return Queries.contains(this, object);
    }

    @Override
    public void deselect(SelectionGroup selectionGroup) {
        if (hasComponent(SceneRenderer.renderKey)) {
            // This creates the selection component if it is missing.
            SelectionGroupComponent selectionGroupComponent = requireComponent(SelectionRenderer.overlayLayer);
            SelectionGroupState selectionGroupState = (SelectionGroupState) selectionGroupComponent.statesByGroup.get(selectionGroup);
            // Only a selected state moves between the renderer's group lists. It is added to the
            // unselected list only while the component is enabled, and it is always removed from
            // the selected list.
            if (selectionGroupState.selected) {
                if (selectionGroupComponent.enabled) {
                    ((Collection) ((SelectionRenderer) selectionGroupComponent.engine).unselectedByGroup.get(selectionGroup)).add(selectionGroupState);
                }
                ((Collection) ((SelectionRenderer) selectionGroupComponent.engine).selectedByGroup.get(selectionGroup)).remove(selectionGroupState);
                selectionGroupState.selected = false;
            }
            // Zone selections are cleared whether or not the state was selected.
            selectionGroupState.selectionSet.clear();
        }
    }

    @Override
    public final void disableCropEffect() {
        // The stencil action is released only if the crop was on, but the flag is reset in every
        // case.
        if (isCropped) {
            if (hasComponent(SceneRenderer.renderKey)) {
                StencilSelectionAction stencilSelectionAction = requireComponent(StencilRenderer.renderOrder);
                stencilSelectionAction.release();
            }
        }
        isCropped = false;
    }

    @Override
    public final void enableCropEffect() {
        if (!isCropped) {
            if (hasComponent(SceneRenderer.renderKey)) {
                StencilSelectionAction stencilSelectionAction = requireComponent(StencilRenderer.renderOrder);
                stencilSelectionAction.activate();
            }
        }
        isCropped = true;
    }

    @Override
    public Traversable filter(Condition predicate) {
        return new BodyFilter(predicate, this);
    }

    @Override
    public Object first(Condition predicate) {
        return Queries.first(predicate, this);
    }

    @Override
    public void forAll(Callback callback) {
        for (final Object body : this) callback.call(body);
    }

    @Override
    public Intersection get2DPick(Vec2 frame) {
        // Returns Intersection.NONE unless a pick component exists, is ready and reports a hit.
        // Referencer.pickObj2D has already flipped y against the device height before calling.
        Intersection result = Intersection.NONE;
        PickComponent pickComponent = (PickComponent) getComponent(PickComponentKeys.PICK);
        if (pickComponent != null && pickComponent.isReady()) {
            Intersection pick2D = pickComponent.pick(frame.x, frame.y);
            if (pick2D.isHit()) {
                result = pick2D;
            }
        }
        return result;
    }

    @Override
    public Frustum getExternalModelBB() {
        // This object has no external model box, so callers receive null.
        return null;
    }

    public MeshBuffer getModelInstance() {
        if (hasComponent(SceneRenderer.renderKey)) {
            // The representation's renderable is returned as is, or null when no render component
            // exists.
            return ((Representation3D) getComponent(SceneRenderer.renderKey)).renderable;
        } else {
            return null;
        }
    }

    @Override
    public Frustum getObjectBoundingBox() {
        ObjectComponent objectComponent = (ObjectComponent) getComponent(ComponentKeys.OBJECT);
        // A new empty Frustum stands in when there is no object component, so the result is never
        // null. Referencer.pickBody's null check therefore never skips a SimpleObj.
        return objectComponent != null ? objectComponent.getBounds() : new Frustum();
    }

    @Override
    public Frustum getWorldBoundingBox() {
        ObjectComponent objectComponent = (ObjectComponent) getComponent(ComponentKeys.OBJECT);
        return objectComponent != null ? objectComponent.worldBoundingBox : new Frustum();
    }

    @Override
    public Ordering getWorldHull() {
        // Without an object component, an empty Ordering is returned.
        Ordering result = new Ordering();
        ObjectComponent component = (ObjectComponent) getComponent(ComponentKeys.OBJECT);
        if (component != null) {
            Ordering cachedHull = component.hull;
            MeshBuffer renderable = component.renderable;
            // The local hull is built once and cached on the component. It is rebuilt only when
            // component.hull is null.
            if (cachedHull == null) {
                NodeGroup renderer = ((ModelRenderable) renderable).renderer;
                Condition hasMaterial = node -> node instanceof NodePartRenderable;
                BodyFilter materialOwners = new BodyFilter(hasMaterial, renderer);
                // The cast holds because the outer filter has already kept only NodePartRenderable
                // nodes. Nodes with no renderable add nothing to the fold.
                Condition hasMesh = node -> ((NodePartRenderable) node).getRenderable() != null;
                Reducer composeHulls = (hull, node) -> {
                    ((Ordering) hull).composeWith((MeshPartBounds) ((NodePartRenderable) node).getRenderable());
                    return hull;
                };
                component.hull = (Ordering) Reductions.fold(new BodyFilter(hasMesh, materialOwners), composeHulls, new Ordering());
            }
            Ordering worldHull = new Ordering();
            // Working on a copy keeps the cached local hull untouched by the world transform
            // below.
            worldHull.setFrom(component.hull);
            Matrix42 worldMatrix = ((ModelRenderable) renderable).matrix;
            Quaternion2 worldRotation = new Quaternion2();
            worldMatrix.toQuaternion(worldRotation, true);
            worldHull.rotation.set(worldRotation.x, worldRotation.y, worldRotation.z, worldRotation.w);
            // offset between the hull transform and its translation, before and after rotation
            Vector32 offset = worldHull.centroid.copy();
            Vector32 translation = worldHull.scratch;
            offset.sub(translation);
            Vector32 rotatedOffset = offset.copy();
            rotatedOffset.rotate(worldRotation);
            // The transform is built from the world rotation and two vectors read from the world
            // matrix, the second being its translation.
            Matrix42 ctm = new Matrix42(worldRotation, (Vector32) worldMatrix.createVector(new Vector32()),
                    (Vector32) worldMatrix.getTranslation(new Vector32()));
            // The centroid is moved by the offset, transformed by ctm, then shifted back by the
            // rotated offset, so rotation happens about the hull's translation point.
            worldHull.centroid.sub(offset);
            worldHull.centroid.mul(ctm);
            worldHull.centroid.add(rotatedOffset);
            InnerArrayIterator pointIterator = worldHull.hullPoints.iterator();
            while (pointIterator.hasNext()) {
                Vector32 point = (Vector32) pointIterator.next();
                // Hull points go through the same offset steps, but are transformed by the world
                // matrix itself rather than ctm.
                point.sub(offset);
                point.mul(worldMatrix);
                point.add(rotatedOffset);
            }
            // translation aliases worldHull.scratch, so the copied hull takes this object's
            // position.
            translation.set(getPosition());
            if (!worldHull.hullPoints.isEmpty()) {
                result.setFrom(worldHull);
            }
            result.setFrom(worldHull);
        }
        return result;
    }

    @Override
    public CompoundShape getWorldObbShape() {
        ObjectComponent objectComponent = (ObjectComponent) getComponent(ComponentKeys.OBJECT);
        return objectComponent != null ? objectComponent.worldObb : new CompoundShape();
    }

    public InnerArray getZoneIds() {
        InnerArray zones = new InnerArray();
        if (hasComponent(SceneRenderer.renderKey)) {
            Representation3D renderable3D = (Representation3D) getComponent(SceneRenderer.renderKey);
            Iterator iterator = renderable3D.getZones().iterator();
            while (iterator.hasNext()) {
                String zone = (String) iterator.next();
                // Shadow zones are filtered case-insensitively, for example "Body_Shadow" is
                // dropped and "Seat" is kept. Without a render component the array is empty.
                if (!zone.toLowerCase().contains("shadow")) {
                    zones.add(zone);
                }
            }
        }
        return zones;
    }

    @Override
    public void hide() {
        if (hasComponent(SceneRenderer.renderKey)) {
            ((Representation3D) getComponent(SceneRenderer.renderKey)).visible = false;
        }
        if (hasComponent(PickComponentKeys.PICK)) {
            ((PickComponent) getComponent(PickComponentKeys.PICK)).enabled = false;
        }
        // Unregistering keeps the hidden object out of the 3D ray pass, which does not read the
        // pick component's enabled flag.
        Referencer.unset(this);
        super.hide();
    }

    @Override
    public Intersection intersect(PickRay pickRay) {
        Intersection result = Intersection.NONE;
        ObjectComponent objectComponent = (ObjectComponent) getComponent(ComponentKeys.OBJECT);
        if (objectComponent != null) {
            PrecisionMode precision = objectComponent.precision;
            // The cheap world-box test gates the mesh tests, and a box miss returns NONE.
            Intersection pickBBTest = objectComponent.worldBoundingBox.intersectRay(pickRay);
            if (pickBBTest.isHit()) {
                // the first precision keeps the bounding box hit, the others test the meshes
                int mode = precision.ordinal();
                if (mode == 0) {
                    result = new Intersection(pickBBTest.distance, "");
                } else {
                    // Precision ordinal 1 runs the detailed mesh test; any higher ordinal runs the
                    // simple one.
                    result = intersectMesh(pickRay, (ModelRenderable) objectComponent.renderable, mode == 1);
                }
            }
            if (result.isHit()) {
                return result;
            }
        }
        return Intersection.NONE;
    }

    /**
     Intersects the ray with the meshes in the local space of the renderable, and measures the
     hit along the world ray direction.
     */
    private static Intersection intersectMesh(PickRay pickRay, ModelRenderable renderable, boolean detailed) {
        Vector32 direction = pickRay.direction;
        // The ray is taken into the renderable's local space so meshes can be tested without
        // transforming their vertices.
        PickRay localRay = new PickRay(pickRay.origin, direction);
        Matrix42 inverse = renderable.matrix.copy();
        inverse.invert();
        localRay.origin.mul(inverse);
        // Clearing the translation leaves only rotation and scale for the direction, and
        // normalizing removes the scale so the local hit distance is along a unit vector.
        inverse.setTranslation(0.0F, 0.0F, 0.0F);
        Vector32 localDirection = localRay.direction;
        localDirection.mul(inverse);
        localDirection.normalize();
        Intersection meshTest = detailed
                ? MeshIntersector.intersectDetailed(localRay, renderable.renderer)
                : MeshIntersector.intersectSimple(localRay, renderable.renderer);
        // The local hit point goes back to world space through the renderable's matrix.
        Vector32 hitPoint = localRay.getPoint(meshTest.distance);
        hitPoint.mul(renderable.matrix);
        Vector32 origin = pickRay.origin;
        // The distance is the projection of (hit − origin) onto the world ray direction, so it
        // compares with other objects' distances in a Ticket. For example, origin (0,0,0),
        // direction (0,0,-1) and hit (0,0,-5) give 5.
        return new Intersection(direction.dot(hitPoint.x - origin.x, hitPoint.y - origin.y, hitPoint.z - origin.z),
                meshTest.zoneId);
    }

    @Override
    public Traversable map(Mapper a_function) {
        return new MappedIterable(a_function, this);
    }

    @Override
    public Object max(Comparator comparator) {
        return Reductions.max(this, comparator);
    }

    @Override
    public Object min(Comparator comparator) {
        return Reductions.min(this, comparator);
    }

    @Override
    public int reduce(IntReducer a_function, int a_intitial) {
        Reductions.applyInt(this, a_intitial);
        a_intitial = Reductions.reduceInts(this, a_function, a_intitial);
        return a_intitial;
    }

    @Override
    public float reduce(FloatReducer a_function, float a_intitial) {
        return Reductions.reduceFloats(this, a_function, a_intitial);
    }

    @Override
    public void remove() {
        // Detaches from a ComposedObj parent, drops every engine, unregisters from Referencer and
        // releases the body. Referencer.removeAll calls this for each listed object.
        if (getParent() instanceof ComposedObj) {
            ((ComposedObj) getParent()).removeChild(this);
        }
        ComponentManager.removeAllEngines(this);
        Referencer.unset(this);
        unRefBody();
    }

    @Override
    public <ComponentType extends Component> ComponentType requireComponent(int key) {
        Component candidate = getComponent(key);
        if (candidate == null) {
            // A missing component is created through ComponentManager. If it still is absent,
            // ModelException is thrown. The unchecked cast means the caller's expected type must
            // match the key.
            ComponentManager.addComponentsTo(this, new ComponentKey(key));
            candidate = getComponent(key);
            if (candidate == null) {
                throw new ModelException(key);
            }
        }
        return (ComponentType) candidate;
    }

    @Override
    public Traversable resolve() {
        // A one-element array holding only this object.
        return new InnerArray(this);
    }

    @Override
    public boolean restoreDefaultMaterials() {
        if (hasComponent(SceneRenderer.renderKey)) {
            Representation3D renderable3D = (Representation3D) getComponent(SceneRenderer.renderKey);
            Iterable renderer = ((ModelRenderable) renderable3D.renderable).renderer;
            Condition hasMaterial = node -> node instanceof NodePartRenderable;
            Iterator iterator = renderer.iterator();
            while (iterator.hasNext()) {
                Object node = iterator.next();
                if (!hasMaterial.matches(node)) {
                    continue;
                }
                NodePartRenderable textureRef = (NodePartRenderable) node;
                Condition sameMaterial = entry -> ((ModelMaterial) entry).material.id
                        .equals(((ModelMaterial) textureRef.getMaterial()).material.id);
                // Each part gets back the first backed-up entry whose material id equals its
                // current material's id, so backupMaterials must have run beforehand.
                textureRef.setMaterial((MaterialSlot) Queries.first(sameMaterial, renderable3D.shaderRegistry));
            }
        }
        // The result is true in every case.
        return true;
    }

    @Override
    public void select(SelectionGroup selectionGroup, String... zones) {
        if (hasComponent(SceneRenderer.renderKey)) {
            // This creates the selection component if it is missing, but only when a render
            // component exists.
            SelectionGroupComponent selectionComponent = requireComponent(SelectionRenderer.overlayLayer);
            selectionComponent.select(selectionGroup, zones);
        }
    }

    @Override
    public void setAsRoom(boolean asRoom) {
        super.setAsRoom(asRoom);
        // Becoming a room removes the object from Referencer. Leaving room status re-registers it
        // only while visible, so hidden objects wait for show().
        if (asRoom) {
            Referencer.unset(this);
        } else if (isVisible) {
            addToReferencer();
        }

        // getComponent is used here, not requireComponent, so a missing selection component is not
        // created. When present, it is disabled for rooms.
        SelectionGroupComponent selectionGroupComponent = (SelectionGroupComponent) getComponent(SelectionRenderer.overlayLayer);
        if (selectionGroupComponent != null) {
            selectionGroupComponent.setEnabled(!isARoom());
        }
    }

    @Override
    public void setPrecision(PrecisionMode precision) {
        // The check is on the render component, but the write goes to the object component, which
        // addNewComponent adds along with the render one.
        if (hasComponent(SceneRenderer.renderKey)) {
            ((ObjectComponent) getComponent(ComponentKeys.OBJECT)).precision = precision;

        }
    }

    @Override
    public void setShadowHeight(float height) {
        if (hasComponent(SceneRenderer.renderKey)) {
            ModelRenderable renderable = (ModelRenderable) ((Representation3D) getComponent(SceneRenderer.renderKey)).renderable;
            Vector3 offset = new Vector3(0.0F, height, 0.0F);
            ModelInstance instance = renderable.instance;
            // The world upward offset is turned into instance-local space through the inverse
            // instance transform.
            Vector3 localOffset = offset.mul(instance.transform.cpy().inv());
            Node shadowNode = ModelRenderable.findShadowNode(instance.nodes);
            if (shadowNode != null) {
                // Transforming the zero vector yields the shadow node's current position.
                Vector3 nodePosition = new Vector3().mul(shadowNode.globalTransform);
                // Only the vertical difference is applied. For example, with an identity
                // transform, height 2 and the node at y 0.5, the offset is (0, 1.5, 0), leaving
                // the node at y 2.
                localOffset.set(0.0F, localOffset.y - nodePosition.y, 0.0F);
                // The translation is multiplied on the left, so it is applied in the parent space
                // after the node's existing transform.
                shadowNode.globalTransform.mulLeft(new Matrix4().setToTranslation(localOffset));
            }
        }
    }

    @Override
    public void show() {
        if (hasComponent(SceneRenderer.renderKey)) {
            ((Representation3D) getComponent(SceneRenderer.renderKey)).visible = true;
        }
        if (hasComponent(PickComponentKeys.PICK)) {
            ((PickComponent) getComponent(PickComponentKeys.PICK)).enabled = true;
        }
        // This mirrors hide: the render and pick components are re-enabled and the object
        // re-registers, unless it is a room.
        addToReferencer();
        super.show();
    }

    @Override
    public Object reduce(Reducer reducer) {
        return Reductions.reduce(this, reducer);
    }

    @Override
    public Object reduce(Reducer a_function, Object intitial) {
        return Reductions.fold(this, a_function, intitial);
    }

    @Override
    public boolean applyShade(Descriptor descriptor, InnerArray zones) {
        if (hasComponent(SceneRenderer.renderKey)) {
            Representation3D renderable3D = (Representation3D) getComponent(SceneRenderer.renderKey);
            // Unlike the single-argument applyShade, only the given zones receive the asset.
            return renderable3D.applyAsset(descriptor, zones);
        }
        return true;
    }

    @Override
    public final boolean isCropped() {
        return isCropped;
    }
}
