/*
 * The two screen orientations, portrait and landscape, as plain enum constants.
 */
package platform;

public enum Orientation {
    Portrait,
    Landscape
}
