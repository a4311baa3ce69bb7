package app.ui5;

/**
 * Direction to play an animation in.
 */
public enum PlayDirection {
    NORMAL,
    REVERSE;
}
