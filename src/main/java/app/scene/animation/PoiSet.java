/*
 * Groups a focus controller, a selection controller and a selection manager around one shared
 * selection set and one FurnitureAnimator, and exposes them as a Traversable. The constructor also
 * registers tween accessors for ConfigPoint and InfoPoint and subscribes two
 * SwitchingUpdateListeners, index 0 to the component session dispatcher and index 1 to the picking
 * update dispatcher. Either notification resets every feature, and the query methods search the
 * same list.
 */
package app.scene.animation;

import aurelienribon.tweenengine.Tween;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.BasePointAccessor;

import app.ar.scene.ArSceneController;
import app.component.ComponentSession;
import app.lifecycle.RenderLoopHandler;
import app.map.camera.PoiFocusController;
import app.picking.PickingHandlers;
import app.placement.TrackingController;
import app.poi.ConfigPoint;
import app.poi.InfoPoint;
import app.scene5.PoiSelectionController;
import app.selection.SelectionFeature;
import app.selection.SelectionManager;
import app.selection.SelectionSet;
import collection.InnerArray;
import iteration.BodyFilter;
import iteration.Condition;
import iteration.MappedIterable;
import app.events.Mapper;
import iteration.Finder;
import iteration.Traversable;
import iteration.Reducer;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Traversable collection of selection features that all reset together on a loader event or a
 * picking flag update.
 */
public final class PoiSet implements Traversable {
    /**
     * Holds the three features in construction order, focus controller first; iteration and every
     * query follow that order.
     */
    public final InnerArray listeners;

    public static void handleBoolean(PoiSet poiSet, Boolean bool) {
        poiSet.notifyFlag(bool);
    }

    public static void handleEvent(PoiSet poiSet, RenderLoopHandler renderLoopHandler) {
        poiSet.notifyEvent(renderLoopHandler);
    }

    /**
     * The handler argument is not read; the event only resets each feature.
     */
    private void notifyEvent(RenderLoopHandler renderLoopHandler) {
        for (SelectionFeature selectionFeature : (Iterable<SelectionFeature>) this.listeners) {
            selectionFeature.reset();
        }
    }

    /**
     * The flag value is not read either, so true and false both reset every feature.
     */
    private void notifyFlag(Boolean bool) {
        for (SelectionFeature selectionFeature : (Iterable<SelectionFeature>) this.listeners) {
            selectionFeature.reset();
        }
    }

    @Override
    public final boolean any(Condition condition) {
        return Finder.findFirst(condition, this) != null;
    }

    @Override
    public final boolean contains(Object obj) {
        // Matches by identity, so an equal but distinct object is not found.
        return Finder.findFirst(v -> v == obj, this) != null;
    }

    @Override
    public final Traversable filter(Condition condition) {
        return new BodyFilter(condition, this);
    }

    @Override
    public final Object first(Condition condition) {
        return Finder.findFirst(condition, this);
    }

    public final SelectionFeature findByClass(Class cls) {
        // Exact class match: a subclass of cls does not match, and null comes back when no feature
        // has that class.
        return (SelectionFeature) Finder.findFirst(obj -> isInstanceOf(cls, (SelectionFeature) obj), this);
    }

    @Override
    public final Iterator iterator() {
        return this.listeners.iterator();
    }

    @Override
    public final Traversable map(Mapper mapper) {
        return new MappedIterable(mapper, this);
    }

    @Override
    public final Object reduce(Reducer reducer, Object obj) {
        return Reducer.reduce(this, reducer, obj);
    }

    public PoiSet(TrackingController trackingController) {
        // The focus and selection controllers share this animator, so both drive the same tween
        // manager.
        FurnitureAnimator animator = new FurnitureAnimator();
        InnerArray innerArray = new InnerArray();
        this.listeners = innerArray;
        SelectionSet selectionSet = new SelectionSet();
        innerArray.add(new PoiFocusController(selectionSet, trackingController, animator));
        innerArray.add(new PoiSelectionController(selectionSet, trackingController, animator, ArSceneController.sceneController));
        innerArray.add(new SelectionManager(selectionSet, this));
        BasePointAccessor accessor = new BasePointAccessor<>();
        // animatePois tweens POIs of these classes, which the tween engine can only do once an
        // accessor is registered for them.
        Tween.registerAccessor(ConfigPoint.class, accessor);
        Tween.registerAccessor(InfoPoint.class, new BasePointAccessor<>());
        // Index 0 makes the listener cast its payload to RenderLoopHandler and call notifyEvent;
        // index 1 casts to Boolean and calls notifyFlag.
        ComponentSession.dispatcher.subscribe(new SwitchingUpdateListener(this, 0));
        SwitchingUpdateListener flagListener = new SwitchingUpdateListener(this, 1);
        PickingHandlers.updateDispatcher.addListener(flagListener);
    }

    public static boolean isInstanceOf(Class cls, SelectionFeature selectionFeature) {
        return matchesClass(cls, selectionFeature);
    }

    private static boolean matchesClass(Class cls, SelectionFeature selectionFeature) {
        return selectionFeature.getClass() == cls;
    }
}
