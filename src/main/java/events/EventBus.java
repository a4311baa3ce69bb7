package events;

import app.events.EventDispatcher;

/**
 * App-wide event channels. viewportResized carries the new viewport size (a Vec2) to the camera,
 * the scene renderer and the overlays, which resize from it.
 */
public final class EventBus {
    public static final EventDispatcher viewportResized = EventDispatcher.newRegisteredDispatcher();
    /** Fired once the 3D scene is set up, and once it is torn down. */
    public static final ListenerBuilder onStart = EventDispatcher.newRegisteredBuilder();
    public static final ListenerBuilder onStop = EventDispatcher.newRegisteredBuilder();

    private EventBus() {
    }
}
