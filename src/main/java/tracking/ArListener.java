package tracking;

/**
 * Receives the frames of an AR session; the scene component keeps it as its tracker.
 */
public interface ArListener {
}
