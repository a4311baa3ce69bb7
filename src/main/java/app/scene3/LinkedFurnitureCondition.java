package app.scene3;

import app.scene3.LinkedFurniture;
import iteration.Condition;

/**
 * The app's conditions merged into one class, chosen by kind. Kind 29 (MapUpdateListener, choosing
 * the active POI among a parent's linked items) keeps the linked furniture, the items it goes on
 * to cast to LinkedFurniture.
 */
public final class LinkedFurnitureCondition implements Condition {
    public final int kind;

    public LinkedFurnitureCondition(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean matches(Object value) {
        if (kind != 29) throw new IllegalStateException("No condition of kind " + kind);
        return value instanceof LinkedFurniture;
    }
}
