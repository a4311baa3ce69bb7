/*
 * Listener implementation with no state, shared through one static instance.
 */
package app.stub;

import listeners.Listener;

public final class Placeholder implements Listener {
    public static final Placeholder instance = new Placeholder();
}
