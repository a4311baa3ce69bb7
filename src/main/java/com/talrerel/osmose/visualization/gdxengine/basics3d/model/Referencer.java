package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

import camera.CameraController;
import app.dispatch.Intersection;
import collision.PickRay;
import frustum.Frustum;
import app.geometry.Vec2;
import app.exceptions.FurnitureNotFoundException;
import app.render.CameraWrapper;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 An huge Set where every {@link Pickable} Objects can be add on it.
 It let performing operation on interacting with them, for example picking.
 */
public class Referencer {
    /**
     * Lazily created by getInstance and dropped by deleteInstance and removeAll; the next static
     * call then builds a fresh, empty registry.
     */
    private static Referencer instance;
    private final CopyOnWriteArrayList<SimpleObj> pickableArrayList = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PhysicBody> physicBodyArrayList = new CopyOnWriteArrayList<>();
    private CameraController cameraProvider;

    private Referencer() {
    }

    public static void addBody(PhysicBody body) {
        // The contains check keeps each body at most once, so a single removeBody fully
        // unregisters it. The check and the add are two separate steps, so two threads can still
        // add the same body twice.
        if (!getInstance().physicBodyArrayList.contains(body)) {
            getInstance().physicBodyArrayList.add(body);
        }
        app.support.AppHelpers.logAppError("Body Ref count +" + getInstance().physicBodyArrayList.size());
    }

    private static void clear() {
        getInstance().pickableArrayList.clear();
    }

    private static void clearBodies() {
        getInstance().physicBodyArrayList.clear();
    }

    public static void deleteInstance() {
        if (instance != null) {
            instance.physicBodyArrayList.clear();
            instance.pickableArrayList.clear();
            instance = null;
        }
    }

    /**
     * Names are compared ignoring case, and the first match in insertion order wins. Throws rather
     * than returning null when nothing matches, and throws on a body whose name is null.
     */
    public static PhysicBody getBody(String uniqueID) throws FurnitureNotFoundException {
        for (PhysicBody body : getInstance().physicBodyArrayList) {
            if (body.getName().equalsIgnoreCase(uniqueID)) {
                return body;
            }
        }
        throw new FurnitureNotFoundException(uniqueID);
    }

    public static Referencer getInstance() {
        if (instance == null)
            instance = new Referencer();
        return instance;
    }

    /**
     Pick an Object in 2D, after flipping the y coordinate of the point against the height.

     @param output     : The Ticket to drop intersected objects.
     @param point      : The {@link Vec2} to pick at.
     @param pickArrows : If true, only selectable objects are picked.
     */
    private void pickObj2D(Ticket output, Vec2 point, boolean pickArrows) {
        // Screen y grows downward while the pick components expect y measured from the bottom. For
        // example, on a height of 1080, y=100 becomes 980.
        Vec2 pick = new Vec2(point.x, app.support.AppHelpers.currentDevice().getHeight() - point.y);
        for (SimpleObj pickable : pickableArrayList) {
            // Equivalent to "!pickArrows || pickable.isSelectable()": with pickArrows off, every
            // object is tested.
            if ((pickArrows && pickable.isSelectable()) || !pickArrows) {
                Intersection impactTest = pickable.get2DPick(pick);
                if (impactTest.isHit()) {
                    // Hits share the Ticket map, which is ordered by distance only, so a later hit
                    // at exactly the same distance replaces the earlier one.
                    output.objSortedMap.put(impactTest, pickable);
                }
            }

        }
    }

    public static void removeAll() {
        // Every registered object is removed first, then both lists are emptied and the instance
        // dropped. SimpleObj.remove calls unset during this loop; the copy-on-write iterator keeps
        // going over the original snapshot.
        for (Pickable pickable : getInstance().pickableArrayList) {
            pickable.remove();
        }
        Referencer.clear();
        Referencer.clearBodies();
        instance = null;
    }

    public static void removeBody(PhysicBody body) {
        getInstance().physicBodyArrayList.remove(body);
        app.support.AppHelpers.logAppError("Body Ref count -" + getInstance().physicBodyArrayList.size());
    }

    public static void set(SimpleObj object) {
        if (!getInstance().pickableArrayList.contains(object))
            getInstance().pickableArrayList.add(object);
        app.support.AppHelpers.logAppError("Obj Ref count +" + getInstance().pickableArrayList.size());
    }

    public static void unset(SimpleObj object) {
        getInstance().pickableArrayList.remove(object);
        app.support.AppHelpers.logAppError("Obj Ref count -" + getInstance().pickableArrayList.size());
    }

    public static void updateAllObjects() {
        getInstance().updateAllRefObjs();
    }

    private void updateAllRefObjs() {
        for (Pickable pickable : pickableArrayList) {
            // Needs setCameraProvider to have been called; otherwise cameraProvider is null and
            // this throws on the first object.
            pickable.update(cameraProvider.cameraHolder);
        }
    }

    /**
     Intersect a ray with all {@link PhysicBody}, finding the nearest of it.

     @param pickRay     The ray to check intersection with.
     @param pickingBody The body to not take into consideration.
     @return The nearest intersected {@link PhysicBody} if exist otherwise null.
     */
    public PhysicBody pickBody(PickRay pickRay, PhysicBody pickingBody) {
        Iterator<PhysicBody> bodyListIterator = this.physicBodyArrayList.iterator();
        TreeMap<Float, Pickable> bodySortedMap = new TreeMap<>(); // sorted by distance because floats are ascending in Key
        while (bodyListIterator.hasNext()) {
            Pickable body = bodyListIterator.next();
            // When the picking body is a ComposedObj, a hit child body stands for its parent. A
            // picker therefore never picks its own children, because the parent then equals
            // pickingBody.
            if (body instanceof ComposedObj && ((ComposedObj) body).getParent() != null && pickingBody instanceof ComposedObj) {
                body = ((ComposedObj) body).getParent();
            }
            if (body != pickingBody) {
                // Only the world axis-aligned box is tested, so a hit can lie outside the real
                // shape.
                Frustum bodyPickableBoundingBox = body.getWorldBoundingBox(); // consider always the AA-BB
                if (bodyPickableBoundingBox != null) {
                    Intersection impactTest = bodyPickableBoundingBox.intersectRay(pickRay);
                    if (impactTest.isHit()) {
                        // Keyed by squared distance, which keeps the same order for non-negative
                        // distances. Bodies at an equal distance overwrite each other, and the
                        // last one iterated wins.
                        bodySortedMap.put(impactTest.distance * impactTest.distance, body);
                    }
                }

            }
        }
        if (!bodySortedMap.isEmpty()) {
            Float nearestDistance = bodySortedMap.firstKey();
            // The cast requires every kept entry to be a PhysicBody. A parent substituted above
            // that is not a PhysicBody would make it throw ClassCastException.
            return (PhysicBody) bodySortedMap.get(nearestDistance);
        } else {
            return null;
        }
    }

    /**
     Pick Objects at a screen point, first in 2D, then with a 3D ray if nothing was hit in 2D.

     @param point       : The {@link Vec2} to pick at.
     @param pickArrows  : If true, only selectable objects are picked.
     @param isLongClick : Whether the pick comes from a long click.
     @return The Ticket holding the intersected objects, sorted by distance.
     */
    public Ticket pickObj(Vec2 point, boolean pickArrows, boolean isLongClick) {
        Ticket intersections = new Ticket(isLongClick);
        // first do the 2D
        pickObj2D(intersections, point, pickArrows);
        // The 3D ray is cast only when no 2D pick hit, so a 2D hit always hides objects that lie
        // nearer along the ray.
        if (intersections.isEmpty()) {
            // The cast assumes the active camera is a CameraWrapper. The screen point goes in
            // unflipped here, unlike the 2D path.
            Ray pickRay = ((CameraWrapper) cameraProvider.cameraHolder).camera.getPickRay(point.x, point.y);
            Vector3 origin = pickRay.origin;
            Vector3 direction = pickRay.direction;
            PickRay pick3DRay = new PickRay(origin.x, origin.y, origin.z, direction.x, direction.y, direction.z);
            for (SimpleObj pickable : pickableArrayList) {
                if (!pickArrows || pickable.isSelectable()) {
                    Intersection impactTest = pickable.intersect(pick3DRay);
                    if (impactTest.isHit()) {
                        intersections.objSortedMap.put(impactTest, pickable);
                    }
                }
            }
        }
        return intersections;
    }

    /**
     Set the camera provider used for picking and updating the objects.
     */
    public void setCameraProvider(CameraController cameraProvider) {
        this.cameraProvider = cameraProvider;
    }

    /**
     Getter of the body list.
     */
    public CopyOnWriteArrayList<PhysicBody> getBodyList() {
        // Returns the live list itself, so callers' changes alter the registry directly.
        return this.physicBodyArrayList;
    }

    /**
     A Ticket stores all {@link Intersection} that intersected with a {@link Ray} along
     their Object owner is here.
     */
    public static class Ticket {

        /**
         Sorted map of {@link Intersection} (if the impact test hit) and his owner {@link SimpleObj},
         sorted by distance ({@link Intersection#distance}) between the {@link Ray#origin} and the hit point.
         */
        private final SortedMap<Intersection, SimpleObj> objSortedMap = new TreeMap<>(Ticket::compareByIntersection);
        /***
         true == is longclick
         false == is normal click
         ***/
        private final boolean isLongClick;

        public Ticket(boolean isLongClick) {
            this.isLongClick = isLongClick;
        }

        /**
         Orders the impact tests by distance.
         */
        private static int compareByIntersection(Intersection intersection1, Intersection intersection2) {
            return compareDistances(intersection1, intersection2);
        }

        private static int compareDistances(Intersection intersection1, Intersection intersection2) {
            return Float.compare(intersection1.distance, intersection2.distance);
        }

        public Iterable<SimpleObj> intersectedSimpleObj() {
            return objSortedMap.values();
        }

        public boolean isEmpty() {
            return objSortedMap.isEmpty();
        }

        /**
         Retrieves the nearest intersection and its object.

         @return The object TicketEntry, or null if none was found
         */
        public TicketEntry object() {
            TicketEntry ticketEntry = null;
            if (!this.objSortedMap.isEmpty()) {
                Intersection intersection = objSortedMap.firstKey();
                // firstKey is the smallest distance, which is the nearest hit.
                ticketEntry = new TicketEntry(intersection, objSortedMap.get(intersection));
            }
            return ticketEntry;
        }

        /**
         Check if the ticket comes from a long click.

         @return true for a long click, false for a normal click
         */
        public boolean isLongClick() {
            return isLongClick;
        }

        /**
         A distances map entry
         */
        public static final class TicketEntry {
            /**
             The impact test between the Ray origin and the hit point.
             */
            private final Intersection intersection;

            /**
             The SimpleObj according to Intersection that hit on.
             */
            private final SimpleObj intersectedObj;

            private TicketEntry(Intersection intersection, SimpleObj intersectedObj) {
                this.intersection = intersection;
                this.intersectedObj = intersectedObj;
            }

            public Intersection getIntersection() {
                return intersection;
            }

            public SimpleObj getIntersectedObj() {
                return intersectedObj;
            }
        }
    }
}
