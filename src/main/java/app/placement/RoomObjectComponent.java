/*
 * Binds one CompositeObj to the PlacedObjectSet engine. Disposing the component removes the
 * object, while release and activate do nothing.
 */
package app.placement;

import app.scene3.CompositeObj;
import com.talrerel.toolbox.editiontools.component_manager.Component;

public final class RoomObjectComponent implements Component {
    public final CompositeObj roomObject;

    public RoomObjectComponent(final CompositeObj roomObject) {
        this.roomObject = roomObject;
    }

    /**
     * Unwraps a stored component; ObjectIterator and PlacedObjectSet use it.
     */
    public static CompositeObj roomObjectOf(final RoomObjectComponent component) {
        return component.roomObject;
    }

    @Override
    public void release() {}

    @Override
    public void activate() {}

    @Override
    public int getTypeId() {
        return PlacedObjectSet.typeId;
    }

    @Override
    public void dispose() {
        this.roomObject.remove();
    }
}
