/*
 * Phases a gesture dispatches: BEGIN once, MOVEMENT for each step, then END.
 */
package app.gesture;

public enum GesturePhase {
    BEGIN, MOVEMENT, END;
}
