package save;

import app.placement.PlacedObjectSet;

/** The engine that keeps and saves the placed rooms and furniture: the placed object set. */
public final class SaveSystem {
    public static final int typeId = PlacedObjectSet.typeId;

    private SaveSystem() {
    }
}
