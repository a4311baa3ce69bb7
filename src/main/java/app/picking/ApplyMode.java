/*
 * Modes for applying a saved object. SavedObject's first constructor always uses SHADE.
 */
package app.picking;

public enum ApplyMode {
    SHADE,
    REPLACE,
    ADD,
    DELETE,
    POI_CLASSIC;

}
