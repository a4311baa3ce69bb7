/*
 * Carries one click's position and whether it was held at least 0.5 s. ClickGesture refills and
 * redispatches a single instance.
 */
package app.gesture;

import app.geometry.Vec2;

public final class ClickHolder implements UpdateEvent {
    public boolean active;
    public final Vec2 point = new Vec2();

    public static Vec2 getPoints(ClickHolder clickHolder) {
        return clickHolder.point;
    }

    public static boolean setActive(ClickHolder clickHolder, boolean z) {
        clickHolder.active = z;
        return z;
    }
}
