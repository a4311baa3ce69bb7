package app.requirements;

/** How much of the server's catalog must be on the device before the app opens. */
public enum RequirementLevel {
    /** The catalog data the app needs to run. */
    REQUIRED,
    /** The required data without the optional rows. */
    REQUIRED_WITH_MINIMAL_DATA,
    /** The required data and the photos. */
    REQUIRED_WITH_PHOTOS,
    /** Everything, models and videos included. */
    ALL
}
