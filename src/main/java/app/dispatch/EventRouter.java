package app.dispatch;

import app.events.EventDispatcher;
import app.messages.DispatchEvent;

/** Hands each routed event's payload on to the dispatcher of the event's channel. */
public final class EventRouter {
    public final EventDispatcher dispatcher;

    public EventRouter(final EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static void route(final EventRouter router, final DispatchEvent event) {
        router.dispatcher.dispatch(event.payload);
    }
}
