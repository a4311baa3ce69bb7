package app.modes;

/** The interaction mode where the camera orbits around the scene. */
public enum OrbitMode {
    INSTANCE
}
