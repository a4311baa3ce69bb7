package photosource;

/** Where the contact form's photo picker takes a photo from. */
public enum PhotoSource {
    /** The user chooses the camera or the gallery first. */
    BOTH,
    CAMERA,
    GALLERY
}
