package tracking;

/**
 * An AR tracking session that feeds the scene (camera image, pose, planes).
 */
public interface ArSession {
}
