package app.errors;

/**
 * Thrown when no free position is found for an object.
 */
public final class PlacementException extends Exception {
    public final Object item;

    public PlacementException(Object item) {
        super("No free position for " + item);
        this.item = item;
    }
}
