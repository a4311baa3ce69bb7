package app.modes;

/** The interaction mode where the camera moves freely. */
public enum FreeMode {
    INSTANCE
}
