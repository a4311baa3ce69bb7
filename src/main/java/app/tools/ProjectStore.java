package app.tools;

import app.geometry.Vec2;
import app.svg2.CanvasController;

import pathedit.PointTool;

/**
 * The touch state of the picture editor: the path history it edits (controller), the view that
 * turns screen points into picture points (projector), the view state with the touch tolerance
 * (config), the point being dragged and the step that records its move. A subclass decides what
 * a tap and a press on the path do.
 */
public abstract class ProjectStore {
    public final CanvasController controller;
    public final ViewState config;
    public final CanvasController projector;
    public int selectedIndex = -1;
    public PointTool pendingMove;

    public ProjectStore(final CanvasController controller, final ViewState config, final CanvasController projector) {
        this.controller = controller;
        this.config = config;
        this.projector = projector;
    }

    /** A tap at a picture point; index is the path point it hit, or -1. */
    public final void onTap(final int index, final Vec2 point) {
        onPointSelected(index, point);
    }

    /** A press (the finger stays down); index is the path point it hit, or -1. */
    public final void onPress(final int index) {
        onIndexSelected(index);
    }

    public abstract void onPointSelected(int index, Vec2 point);

    public abstract void onIndexSelected(int index);
}
