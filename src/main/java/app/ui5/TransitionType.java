/*
 * Fourteen view transition kinds: fades, a bounce, collapses, expansions, slides in from a side,
 * and moves toward an edge.
 */
package app.ui5;

public enum TransitionType {
    ALPHA_IN,
    ALPHA_OUT,
    BOUNCE,
    COLLAPSE_HEIGHT,
    COLLAPSE_WIDTH,
    EXPAND_HEIGHT,
    EXPAND_WIDTH,
    EXPAND_WIDTH_NO_CONTENT,
    FROM_SIDE_HORIZONTAL,
    FROM_SIDE_VERTICAL,
    TO_THE_BOTTOM,
    TO_THE_LEFT,
    TO_THE_RIGHT,
    TO_THE_TOP
}
