package app.flow.continuations;

import app.geometry.CaptureSource;
import app.model.furniture.Placement;

/**
 * Capture source bound to a placement.
 */
public final class StateDelegate implements CaptureSource {

    /* Core. */
    /** Placement this delegate was created for */
    public final Placement session;

    /**
     * Creates a new state delegate for the specified placement.
     * @param session Placement to delegate for
     */
    public StateDelegate(Placement session) {
        // The placement is held as given and never replaced.
        this.session = session;
    }
}
