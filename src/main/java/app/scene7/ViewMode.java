/*
 * Two view modes; next toggles between them, OVERALL to DIMENSION and back.
 */
package app.scene7;

public enum ViewMode {
    OVERALL,
    DIMENSION;

    public ViewMode next() {
        return this == OVERALL ? DIMENSION : OVERALL;
    }
}
