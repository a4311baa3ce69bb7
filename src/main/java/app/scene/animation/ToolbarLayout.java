/*
 * Toolbar layouts; NO_TOOLBAR is the value ToolbarConfig treats as having no toolbar.
 */
package app.scene.animation;

public enum ToolbarLayout {
    VERTICAL,
    HORIZONTAL,
    CIRCLE_ARC,
    ONLY_DELETE,
    NO_TOOLBAR
}
