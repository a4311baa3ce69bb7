package tracking;

/**
 * A task queued on the AR scene and run once the scene is in a state to take it.
 */
public interface PendingTask {
}
