package app.configurator;

import app.ui5.PlayDirection;

/**
 * Receives the items that a chooser navigation shows, with the direction of the move.
 */
public interface ChooserListener {
    void onItemEvent(Object item, PlayDirection direction);

    default void onMenuRefresh2() {
    }

    /**
     * Whether the listener still has work running; the navigation waits for it.
     */
    default boolean hasPendingWork() {
        return false;
    }

    default void onResume2() {
    }
}
