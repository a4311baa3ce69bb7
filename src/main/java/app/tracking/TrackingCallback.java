package app.tracking;

/**
 * A callback run for a tracking event, picked by its index.
 */
public interface TrackingCallback {
}
