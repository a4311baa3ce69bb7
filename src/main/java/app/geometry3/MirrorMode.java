/*
 * Selects which coordinate mirrorPoints negates when it flips points.
 */
package app.geometry3;

public enum MirrorMode {
    MIRROR_MODE_X, MIRROR_MODE_Y
}
