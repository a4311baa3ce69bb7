package app.messages;

/** A message routed through an EventRouter: the value its listeners receive. */
public final class DispatchEvent {
    public final Object payload;

    public DispatchEvent(final Object payload) {
        this.payload = payload;
    }
}
