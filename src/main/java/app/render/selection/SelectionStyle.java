package app.render.selection;

/**
 * One shared, mutable style value of the selection rendering (the current selection group, or an
 * editor/blending switch): see SelectionStyles.
 */
public final class SelectionStyle {
    public Object styleValue;

    public SelectionStyle(Object styleValue) {
        this.styleValue = styleValue;
    }
}
