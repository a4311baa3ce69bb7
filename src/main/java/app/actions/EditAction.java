/*
 * Edit commands (clear all, undo, redo, validate) passed to ActionListener.applyActions.
 */
package app.actions;

public enum EditAction {
    CLEAR_ALL,
    UNDO,
    REDO,
    VALIDATE,
}
