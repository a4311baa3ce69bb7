package app.tracking;

/**
 * The owner of a tracking state machine, told of tracking changes.
 */
public interface TrackingListener {
}
