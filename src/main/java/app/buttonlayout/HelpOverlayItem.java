/*
 * Serializable description of one help overlay entry: the screen element it belongs to, where it
 * is anchored, an x/y offset, and a dismissible flag.
 */
package app.buttonlayout;

import app.configurator3.ControlsScreen;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class HelpOverlayItem implements Serializable {
    public final boolean dismissible;
    public final ControlsScreen identifier;
    public final HelpAnchor helpPosition;
    public final int offsetX;
    public final int offsetY;

    /**
     * Only helpPosition is null-checked, so identifier may be null.
     */
    public HelpOverlayItem(ControlsScreen identifier, HelpAnchor helpPosition, int offsetX, int offsetY, boolean dismissible) {
        Intrinsics.checkNotNullParameter(helpPosition, "helpPosition");
        this.identifier = identifier;
        this.helpPosition = helpPosition;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.dismissible = dismissible;
    }
}
