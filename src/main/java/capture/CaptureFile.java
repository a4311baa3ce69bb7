package capture;

/**
 * The files stored with a room capture.
 */
public enum CaptureFile {
    PHOTO,
    ORIGINAL_PHOTO,
    CAMERA_PARAMETERS,
    LINES,
    VERTICALITY
}
