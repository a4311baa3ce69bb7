package events;

import app.events.EventDispatcher;

/**
 * App-wide event channels. viewportResized carries the new viewport size (a Vec2) to the camera,
 * the scene renderer and the overlays, which resize from it.
 */
public final class EventBus {
    public static final EventDispatcher viewportResized = EventDispatcher.newRegisteredDispatcher();

    private EventBus() {
    }
}
