package config;

/**
 * Process-wide switches of the 3D scene that no setting changes at run time.
 */
public final class GlobalFlags {
    /**
     * When set, a configuration point freed of its accessory stays where it is instead of going
     * back to its base position (AccessorySlots.removeChild).
     */
    public static boolean keepPointPositions = false;

    /**
     * When set, points of interest hidden behind their own furniture (seen from the camera) fade
     * out (FurnitureAnimator).
     */
    public static boolean poiOcclusion = true;

    private GlobalFlags() {
    }
}
