/*
 * Component engine that tracks every CompositeObj placed in the scene, keeping one
 * RoomObjectComponent per object in the inherited components array. When a component is built, the
 * object is aligned to its orientation, recorded as lastRoom if it is a room, given
 * scene-dependent visibility and crop masks, and has its pivot computed. Creation fires
 * roomAddedEvent, and removal clears lastRoom and crop masks and fires roomRemovedEvent. The set
 * is traversable through ObjectIterator, so Finder, Reducer and the filter and map views all walk
 * the unwrapped objects. Static helpers look the engine up through ComponentManager by typeId.
 */
package app.placement;

import app.geometry2.Matrix42;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.PhysicBody;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.ComponentRequest;
import com.talrerel.toolbox.editiontools.component_manager.Engine;

import app.component.ComponentHolder;
import app.component.ComponentSession;
import app.events.EventDispatcher;
import app.poi.ComponentFactory2;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import scene.ViewerScene;
import app.geometry.Vector32;
import collection.InnerArray;
import collection.InnerArrayIterator;
import cupboard.CupboardObj;
import frustum.Frustum;
import iteration.BodyFilter;
import iteration.MappedIterable;
import app.events.Mapper;
import iteration.Condition;
import iteration.Finder;
import iteration.Traversable;
import iteration.Reducer;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PlacedObjectSet extends Engine implements Traversable<CompositeObj> {
    /**
     * Registered once at class load; the resulting id names this engine and its components
     * (getEngineId, RoomObjectComponent.getTypeId) and is the key passed to findEngine.
     */
    public static final int typeId = ComponentManager.registerFactory(new ComponentFactory2(4));
    /**
     * Dispatched with the added CompositeObj after createComponent or apply yields a component.
     */
    public static final EventDispatcher roomAddedEvent = EventDispatcher.newRegisteredDispatcher();
    /**
     * Dispatched with the removed object after its component has been detached.
     */
    public static final EventDispatcher roomRemovedEvent = EventDispatcher.newRegisteredDispatcher();
    /**
     * Dispatched by refreshAll with the whole map after every entry has been processed.
     */
    public static final EventDispatcher roomsSavedEvent = EventDispatcher.newRegisteredDispatcher();
    public static final EventDispatcher cropEvent = EventDispatcher.newRegisteredDispatcher();
    public static final EventDispatcher selectionEvent = EventDispatcher.newRegisteredDispatcher();
    /**
     * Shared empty array returned by getDependencies, so this engine declares no dependencies.
     */
    public static final int[] noIndices = new int[0];

    /**
     * Latched on by showAllObjects; while true, buildComponent shows every newly built object.
     */
    public boolean showAll;
    /**
     * Most recently built room. A later room replaces it, and it is cleared only when that same
     * room is removed or on disposeAll.
     */
    public CompositeObj lastRoom;
    /**
     * True while a saved scene is rebuilt; its camera view is restored with it when one was saved.
     */
    public boolean restoring;
    /**
     * Null means no view was saved, which is exactly what hasSavedView reports.
     */
    public Matrix42 savedView;

    public boolean isRestoring() {
        return restoring;
    }

    /** The placed objects' bounds can be read: no saved scene is being rebuilt. */
    public boolean isReady() {
        return !restoring;
    }

    public boolean hasSavedView() {
        return savedView != null;
    }

    /**
     * Builds a fresh set with showAll off; lastRoom, restoring and savedView keep their defaults
     * (null, false, null).
     */
    private static Engine create(final ComponentManager manager) {
        final PlacedObjectSet set = new PlacedObjectSet();
        set.showAll = false;
        return set;
    }

    private static boolean hasId(final long id, CompositeObj item) {
        return item.modelId == id;
    }

    private static boolean notARoom(CompositeObj item) {
        return !item.isARoom();
    }

    public static boolean isNotRoom(CompositeObj item) {
        return notARoom(item);
    }

    /**
     * In the viewer scene, shows cupboard bases and makes them selectable, and shows flooring
     * models. In any other scene it hides them, and cupboard bases become unselectable.
     * Non-CompositeObj bodies are ignored, and so are plain items that are not flooring. A
     * CupboardObj never has its own model touched, even when it is flagged as flooring.
     */
    public static void applyVisibility(final BasicObj physicObject, final int scene3) {
        if (!(physicObject instanceof CompositeObj)) {
            return;
        }
        final CompositeObj item = (CompositeObj) physicObject;
        if (scene3 == ViewerScene.sceneId) {
            if (item instanceof CupboardObj) {
                final CupboardObj cb = (CupboardObj) item;
                if (cb.cupboardBase != null) {
                    cb.cupboardBase.show();
                    cb.cupboardBase.setSelectable(true);
                }
            }
            else {
                SimpleObj model = item.model;
                if (model != null && item.settings.isFlooring) {
                    model.show();
                }
            }
        }
        else if (item instanceof CupboardObj) {
            final CupboardObj cb = (CupboardObj) item;
            if (cb.cupboardBase != null) {
                cb.cupboardBase.hide();
                cb.cupboardBase.setSelectable(false);
            }
        }
        else {
            SimpleObj model = item.model;
            if (model != null && item.settings.isFlooring) {
                model.hide();
            }
        }
    }

    /**
     * Latches showAll so later-built objects are shown too. Then it shows each current object and
     * reapplies scene visibility, which may hide flooring models or cupboard bases again when
     * aScene is not the viewer scene.
     */
    public static void showAllObjects(final int aScene) {
        final PlacedObjectSet placedObjects = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        placedObjects.showAll = true;
        for (final Object item : placedObjects) {
            final ComposedObj obj = (CompositeObj) item;
            obj.show();
            applyVisibility(obj, aScene);
        }
    }

    public static Engine newInstance(final ComponentManager manager) {
        return create(manager);
    }

    /**
     * Exposes the inherited array directly; its elements are RoomObjectComponents, which
     * ObjectIterator unwraps.
     */
    public static InnerArray getItems(final PlacedObjectSet set) {
        return set.components;
    }


    /**
     * Returns the object at index 0, room or not, or null when the set is empty.
     */
    public CompositeObj getFirstRoom() {
        return this.components.isEmpty() ? null : RoomObjectComponent.roomObjectOf((RoomObjectComponent) this.components.get(0));
    }



    /**
     * Each key must be a CompositeObj, and each value an InnerArray of LinkedFurniture. The key's
     * root body is realigned before its linked items recompute their pivots. A non-matching entry
     * fails the casts with ClassCastException.
     */
    public static void refreshAll(final ObjectGroupMap obsoleteNetworkObjectListeners) {

        for (final Map.Entry drawerMap : (Set<Map.Entry>) obsoleteNetworkObjectListeners.entrySet()) {
            final CompositeObj key = (CompositeObj) drawerMap.getKey();
            alignToOrientation(key.getRoot());
            final InnerArrayIterator iterator = ((InnerArray) drawerMap.getValue()).iterator();
            while (iterator.hasNext()) {
                ((LinkedFurniture) iterator.next()).computePivot();
            }
        }
        PlacedObjectSet.roomsSavedEvent.dispatch(obsoleteNetworkObjectListeners);
    }

    /**
     * Shifts the body so the minimum corner of its world bounds lands on zero along the up axis,
     * which is Z for wall objects and Y otherwise. The other axes get a zero offset. Bodies with
     * invalid bounds are left untouched.
     */
    public static void alignToOrientation(PhysicBody body) {
        Frustum bb = body.getWorldBoundingBox();
        if (!bb.isValid()) {
            return;
        }
        Vector32 up = (body.getOrientation() == (Model3D.Orientation.wall)) ? Vector32.UNIT_Z :
                Vector32.UNIT_Y;
        Vector32 min = bb.getMin();
        // Masking by the up axis keeps only the vertical part of min. For example, a floor object
        // with min (3, -2, 5) becomes (0, -2, 0), and after negation (0, 2, 0) is passed to
        // setPosition.
        min.scale(up.x, up.y, up.z);
        min.scale(-1.0F);
        body.setPosition(min, true);
    }

    public Frustum computeBounds() {
        // Maps each object to its world bounding box and merges them into one starting Frustum.
        // With no objects the result is that fresh Frustum.
        return (Frustum) Reducer.reduce(
                new MappedIterable(
                        (Mapper) body -> ((CompositeObj) body).getWorldBoundingBox(),
                        this
                ),
                (Reducer) (merged, bounds) -> {
                    ((Frustum) merged).mergeWith((Frustum) bounds);
                    // mergeWith grows the accumulator in place, so the same instance is carried
                    // through and returned.
                    return merged;
                },
                new Frustum()
        );
    }

    public boolean hasItems() {
        return !this.components.isEmpty();
    }

    public boolean hasRoom() {
        return this.lastRoom != null;
    }

    public boolean hasSingleItem() {
        // Reads the array's size field directly, so only a count of exactly one passes.
        return this.components.size == 1;
    }

    /** The object of the set when it holds exactly one, else null. */
    public CompositeObj getSingleItem() {
        return hasSingleItem() ? RoomObjectComponent.roomObjectOf((RoomObjectComponent) this.components.get(0)) : null;
    }

    @Override
    public boolean any(Condition predicate) {
        return Finder.findFirst(predicate, this) != null;
    }

    public boolean contains(Object o) {
        // Compares by identity, not equals, so an equal but distinct object is not found.
        return Finder.findFirst(item -> item == o, this) != null;
    }

    @Override
    public Object apply(Object o) {
        ComponentRequest request = (ComponentRequest) o;
        // Calls the inherited createComponent rather than this class's override, so roomAddedEvent
        // fires once per call.
        RoomObjectComponent component = (RoomObjectComponent) super.createComponent(request);
        if (component != null) {
            CompositeObj added = (CompositeObj) request.container;
            PlacedObjectSet.roomAddedEvent.dispatch(added);
        }

        return component;
    }

    @Override
    public Traversable filter(Condition predicate) {
        return new BodyFilter(predicate, this);
    }

    @Override
    public CompositeObj first(Condition predicate) {
        return (CompositeObj) Finder.findFirst(predicate, this);
    }

    @Override
    public Component createComponent(ComponentRequest request) {
        // A null component means nothing was created, and no event is dispatched.
        RoomObjectComponent component = (RoomObjectComponent) super.createComponent(request);
        if (component != null) {
            CompositeObj added = (CompositeObj) request.container;
            PlacedObjectSet.roomAddedEvent.dispatch(added);
        }

        return component;
    }

    @Override
    public Iterator<CompositeObj> iterator() {
        return new ObjectIterator(this);
    }

    @Override
    public void disposeAll() {
        // Resetting lastRoom keeps hasRoom and findFreePosition from using a room that is no
        // longer in the set.
        this.components.clear();
        this.lastRoom = null;
    }

    @Override
    public int[] getDependencies() {
        return PlacedObjectSet.noIndices;
    }

    @Override
    public Traversable map(Mapper mapper) {
        return new MappedIterable(mapper, this);
    }

    @Override
    public int getEngineId() {
        return PlacedObjectSet.typeId;
    }

    @Override
    public Component buildComponent(final ComponentContainer2 container, final ComponentKey key) {
        final CompositeObj item = (CompositeObj) container;
        // Alignment comes first, so the crop-mask bounds check and computePivot see the aligned
        // position.
        alignToOrientation(item);

        if (item.isARoom()) {
            this.lastRoom = item;
        }

        final EventDispatcher sessionEvent = ComponentSession.dispatcher;
        // The holder's current priority is compared with ViewerScene.sceneId to choose between
        // showing and hiding.
        applyVisibility(item, ComponentHolder.getInstance().component.getPriority());

        // Crop masks are added only for visible flooring with valid external model bounds, and
        // only in the viewer scene. removeComponentFrom takes them off again for objects that
        // report isCrop.
        if (item.getVisibility() && item.settings.isFlooring) {
            if (item.getExternalModelBB().isValid() && ComponentHolder.getInstance().component.getPriority() == ViewerScene.sceneId) {
                item.addCropMask(true);
            }
        }
        item.computePivot();
        // Showing the object happens after the visibility rules, so a set that was shown with
        // showAllObjects keeps new objects visible.
        if (this.showAll) {
            item.show();
        }
        return new RoomObjectComponent(item);
    }

    @Override
    public void removeComponentFrom(final ComponentContainer2 container) {
        // The container is checked before the inherited removal runs. A container without this
        // engine's component is still passed on, but gets no cleanup and no event.
        final CompositeObj removed = container.hasComponent(PlacedObjectSet.typeId) ? ((CompositeObj) container) : null;
        super.removeComponentFrom(container);

        if (removed != null) {
            // lastRoom is cleared only when it is this very room, so removing an older room keeps
            // the newer lastRoom.
            if (removed.isARoom() && removed == this.lastRoom) {
                this.lastRoom = null;
            }
            if (removed.isCrop()) {
                removed.addCropMask(false);
            }
            PlacedObjectSet.roomRemovedEvent.dispatch(removed);
        }
    }

    @Override
    public Object reduce(Reducer reducer, Object initial) {
        return Reducer.reduce(this, reducer, initial);
    }

    public CompositeObj findById(final long id) {
        // An id of -1 returns the first placed object. Any other id returns the first object whose
        // modelId matches, or null.
        return (id != -1L)
                ? (CompositeObj) Finder.findFirst(o -> hasId(id, (CompositeObj) o), this)
                : getFirstRoom();
    }

}
