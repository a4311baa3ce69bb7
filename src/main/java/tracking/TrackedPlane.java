package tracking;

/**
 * A plane found by the AR session, with its orientation.
 */
public interface TrackedPlane {
    PlaneOrientation getOrientation();
}
