/*
 * Holds one static dispatcher per kind of pointer and key input. Each is made by
 * EventDispatcher.newRegisteredDispatcher when the class is first loaded, so the producer and its
 * listeners share one instance.
 */
package input;

import app.events.EventDispatcher;

/**
 * The shared input channels that the LibGDX input handler dispatches to and gestures listen on.
 */
public final class TouchEvents {
    /**
     * Down, dragged and up are separate channels, so a listener of one receives nothing from the
     * others.
     */
    public static final EventDispatcher touchDown = EventDispatcher.newRegisteredDispatcher();
    public static final EventDispatcher touchDragged = EventDispatcher.newRegisteredDispatcher();
    public static final EventDispatcher touchUp = EventDispatcher.newRegisteredDispatcher();
    public static final EventDispatcher scroll = EventDispatcher.newRegisteredDispatcher();
    public static final EventDispatcher keyDown = EventDispatcher.newRegisteredDispatcher();
    public static final EventDispatcher keyTyped = EventDispatcher.newRegisteredDispatcher();
    public static final EventDispatcher keyUp = EventDispatcher.newRegisteredDispatcher();

    private TouchEvents() {
    }
}
