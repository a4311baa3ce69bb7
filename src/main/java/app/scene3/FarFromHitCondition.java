package app.scene3;

import app.geometry.Vector32;
import app.poi.ConfigPoint;
import app.scene3.CompositeObj;
import iteration.Condition;

/**
 * The app's distance test (a merged holder, not media3's), chosen by kind. Kind 2: a configuration
 * point at least the distance away from the position.
 */
public final class FarFromHitCondition implements Condition {
    public final float distance;
    public final int kind;
    public final Vector32 position;

    public FarFromHitCondition(final float distance, final int kind, final Vector32 position) {
        this.distance = distance;
        this.kind = kind;
        this.position = position;
    }

    @Override
    public boolean matches(final Object value) {
        switch (kind) {
            case 2:
                return CompositeObj.farFromHit(position, distance, (ConfigPoint) value);
            default:
                throw new IllegalStateException("FarFromHitCondition has no test of kind " + kind);
        }
    }
}
