/*
 * Walks a PlacedObjectSet's component array and hands back the CompositeObj wrapped by each
 * RoomObjectComponent.
 */
package app.placement;

import app.scene3.CompositeObj;
import collection.InnerArrayIterator;

import java.util.Iterator;

public final class ObjectIterator implements Iterator<CompositeObj> {
    public final InnerArrayIterator delegate;

    public ObjectIterator(final PlacedObjectSet placedObjects) {
        this.delegate = PlacedObjectSet.getItems(placedObjects).iterator();
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public CompositeObj next() {
        // Each stored element must be a RoomObjectComponent, or the cast throws
        // ClassCastException.
        return RoomObjectComponent.roomObjectOf((RoomObjectComponent) this.delegate.next());
    }
}
