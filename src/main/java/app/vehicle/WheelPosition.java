/*
 * Four corner positions, plus SIDE, which is WheelSkidTrail's starting value.
 */
package app.vehicle;

public enum WheelPosition {
    FRONT_LEFT,
    FRONT_RIGHT,
    BACK_LEFT,
    BACK_RIGHT,
    SIDE

}
