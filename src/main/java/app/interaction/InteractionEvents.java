package app.interaction;

import app.events.EventDispatcher;

/** Events of the interaction modes: modeChanged receives each mode entered. */
public final class InteractionEvents {
    public static final EventDispatcher modeChanged = EventDispatcher.newRegisteredDispatcher();

    private InteractionEvents() {
    }
}
