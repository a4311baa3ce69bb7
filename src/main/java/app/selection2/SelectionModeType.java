/*
 * Ties each selection mode to one SelectionListener, created once with the enum constant and
 * shared by every helper that activates or releases that mode.
 */
package app.selection2;

import app.core.SelectionRenderer;
import app.selection3.SelectionListener;
import app.selection3.SelectionManager;

public enum SelectionModeType {
    DEFAULT_MODE(new SelectionRenderer(22)),
    ADVANCED_MODULAR_MODE(new SelectionManager());


    public final SelectionListener selectionMode;

    SelectionModeType(final SelectionListener s) {
        this.selectionMode = s;
    }
}
