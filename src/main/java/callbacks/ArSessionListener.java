package callbacks;

/**
 * Told when the AR session is ready, and asked to stop tracking.
 */
public interface ArSessionListener {
    void onSessionReady();

    void stopTracking();
}
