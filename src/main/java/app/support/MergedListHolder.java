package app.support;

import app.events.UpdateListener;
import app.geometry.Vec2;

import java.util.ArrayList;
import java.util.List;

/**
 * A merged holder of lists (the optimised build merged these into one class), by kind; mainly the
 * path model of the canvas editor (kind 24): an ordered list of points that the path tools apply
 * and revert their edits on. Every change is sent to the listeners with the point list.
 */
public final class MergedListHolder {
    public final int kind;
    /** The points of the path, in order (kind 24); the shadow shader (kind 25). */
    public Object heldItems = new ArrayList<Vec2>();
    /** The shader libraries by material type (kind 25, a ShaderLibraries). */
    public Object heldValue;
    /** Kind 25: the ShaderVariant drawing each material type. */
    public static final java.util.Map<Object, Object> shaderVariantsByType = new java.util.HashMap<>();
    private final ArrayList<UpdateListener> listeners = new ArrayList<>();

    public MergedListHolder(int kind) {
        this.kind = kind;
        // Kind 23: a door's parts plan (heldValue the rail source name, heldItems the panel names);
        // kind 28: the points of interest of a model (heldValue the information points, heldItems
        // the configuration points).
        if (kind == 23 || kind == 28) this.heldItems = new collection.InnerArray();
        if (kind == 28) this.heldValue = new collection.InnerArray();
    }

    /** Kind 28: takes the points of interest of another set in place of its own. */
    public final void takePointsOfInterest(MergedListHolder other) {
        ((collection.InnerArray) this.heldValue).clear();
        ((collection.InnerArray) this.heldValue).addAll((collection.InnerArray) other.heldValue);
        ((collection.InnerArray) this.heldItems).clear();
        ((collection.InnerArray) this.heldItems).addAll((collection.InnerArray) other.heldItems);
    }

    /**
     * Kinds 26 and 27: a linked list of the convex hull's faces (26) or points (27), heldValue the
     * first and heldItems the last element (frustum.Ordering links them through their next fields).
     */
    public MergedListHolder(int kind, int flags) {
        this(kind);
        this.heldItems = null;
    }

    /** Kinds 26 and 27: empties the linked list. */
    public final void clearLinkedList() {
        this.heldValue = null;
        this.heldItems = null;
    }

    private List<Vec2> points() {
        return (List<Vec2>) heldItems;
    }

    private void changed() {
        for (UpdateListener listener : new ArrayList<>(listeners)) {
            listener.onUpdate(heldItems);
        }
    }

    /** Adds a listener of the point list. */
    public final void addPointsListener(UpdateListener listener) {
        listeners.add(listener);
    }

    /** Moves the point at index to (x, y). */
    public final void movePoint(int index, int x, int y) {
        Vec2 point = points().get(index);
        point.x = x;
        point.y = y;
        changed();
    }

    /** Inserts a point at index. */
    public final void insertPoint(int index, Vec2 point) {
        points().add(index, point);
        changed();
    }

    /** Removes the point at index and returns it. */
    public final Vec2 removePoint(int index) {
        Vec2 removed = points().remove(index);
        changed();
        return removed;
    }

    /** Removes every point (every held item). */
    public final void clearHeldItems() {
        points().clear();
        changed();
    }

    /** Replaces all points by the given ones. */
    public final void replacePoints(List<Vec2> newPoints) {
        List<Vec2> copy = new ArrayList<>(newPoints);
        points().clear();
        points().addAll(copy);
        changed();
    }

    /**
     * Distance from point to the edge a-b: to the segment, or with toLine to the line through a
     * and b (which tells apart edges that share the nearest corner).
     */
    public static Double distanceToEdge(Vec2 point, Vec2 a, Vec2 b, boolean toLine) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        if (lengthSquared == 0.0) {
            return Math.hypot(point.x - a.x, point.y - a.y);
        }
        double t = ((point.x - a.x) * dx + (point.y - a.y) * dy) / lengthSquared;
        if (!toLine) {
            t = Math.max(0.0, Math.min(1.0, t));
        }
        return Math.hypot(point.x - (a.x + t * dx), point.y - (a.y + t * dy));
    }

    /** Kind 20 (a list adapter's per-view cache, entries in heldItems): binds the cache to its context. */
    public final void bindCacheContext(Object context) {
        this.heldValue = context;
    }

}
