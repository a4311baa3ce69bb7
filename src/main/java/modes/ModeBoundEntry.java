/*
 * Extends ToolCanvas with a fixed integer order; ModeSession creates these with order 0 for kind 0
 * and order 2 otherwise.
 */
package modes;

import app.svg2.CanvasController;
import app.tools.ToolCanvas;
import app.tools.ViewState;

/**
 * ToolCanvas tagged with an integer order.
 */
public final class ModeBoundEntry extends ToolCanvas {
    public final int order;

    public ModeBoundEntry(CanvasController controller, ViewState state, int order) {
        super(controller, state);
        this.order = order;
    }
}
