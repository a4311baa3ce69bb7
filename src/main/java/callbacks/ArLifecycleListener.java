package callbacks;

/**
 * The AR host's lifecycle step: the tracking filters are read again when tracking starts.
 */
public interface ArLifecycleListener {
    void resetFilters();
}
