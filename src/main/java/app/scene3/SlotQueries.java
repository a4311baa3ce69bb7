package app.scene3;

import app.links.LinkNotFoundException;
import frustum.Frustum;
import iteration.Condition;
import java.util.HashMap;
import tree.AccessorySlots;

/**
 * Searches over linked objects, by kind: 4 = a slot whose object meets the given box, 5 = an
 * object of the same model type as the given one, 10 = a slot whose object has the named anchor
 * (recording every object examined).
 */
public final class SlotQueries implements Condition {
    public final Object first;
    public final Object second;
    public final int kind;

    public SlotQueries(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public boolean matches(Object value) {
        switch (this.kind) {
            case 4:
                return CompositeObj.neighbourIntersects((CompositeObj) this.first, (Frustum) this.second, (AccessorySlots) value);
            case 5:
                return CompositeObj.hasSameModelType((CompositeObj) this.first, (String) this.second, (com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj) value);
            case 10:
                return LinkNotFoundException.hasAnchor((HashMap) this.first, (String) this.second, (AccessorySlots) value);
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
