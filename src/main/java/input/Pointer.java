package input;

/**
 * The mouse button (or the touch, reported as the left button) behind a touch event.
 */
public enum Pointer {
    LEFT_MOUSE_BUTTON,
    RIGHT_MOUSE_BUTTON,
    MIDDLE_MOUSE_BUTTON
}
