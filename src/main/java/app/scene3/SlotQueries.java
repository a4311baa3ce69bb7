package app.scene3;

import app.links.LinkNotFoundException;
import frustum.Frustum;
import app.events.Mapper;
import app.geometry.Vector32;
import iteration.Condition;
import scene.render.Representation3D;
import java.util.HashMap;
import tree.AccessorySlots;

/**
 * Searches over linked objects, by kind: 4 = a slot whose object meets the given box, 5 = an
 * object of the same model type as the given one, 10 = a slot whose object has the named anchor
 * (recording every object examined). As a Mapper, 11 = the spot of a zone of a model (first) made
 * of the given nodes (second) found straight below a candidate position, or null.
 */
public final class SlotQueries implements Condition, Mapper {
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

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 11:
                return CompositeObj.zoneSpotBelow((Representation3D) this.first, (Iterable) this.second, (Vector32) value);
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
