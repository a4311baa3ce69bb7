/*
 * Turns selection callbacks into actions on the controller, with the behaviour fixed by mode at
 * construction. A point selection acts only when index is -1, applying a ClosestEdgeTool at the
 * point's coordinates cast to int. The tool's flag is false in mode 0 and true in every other
 * mode. An index selection applies SwitchTool(index): in mode 0 only when index is the last
 * position of the controller path's held list, and in other modes for any index except -1. Every
 * action is applied with true as its second argument.
 */
package modes;

import app.support.MergedListHolder;

import app.svg2.CanvasController;
import app.geometry.Vec2;
import app.tools.ProjectStore;
import app.tools.ViewState;

import pathedit.ClosestEdgeTool;
import pathedit.SwitchTool;

import java.util.List;

/**
 * Turns point and index selections into controller tool changes.
 */
public final class ModeListener extends ProjectStore {
    public final int mode;

    public ModeListener(CanvasController controller, ViewState state, CanvasController updateLoop, int mode) {
        super(controller, state, updateLoop);
        this.mode = mode;
    }

    @Override
    public final void onPointSelected(int index, Vec2 point) {
        int switchIndex = this.mode;
        CanvasController controller = this.controller;
        switch (switchIndex) {
            case 0: {
                // A point selected together with a real index is ignored; only the -1 case places
                // an edge tool.
                if (index != -1) {
                    return;
                }
                // The int cast truncates toward zero, so a point at (12.7, -3.4) becomes (12, -3).
                int x = (int)point.x;
                int y = (int)point.y;
                controller.applyAction(new ClosestEdgeTool(x, y, false), true);
                return;
            }
            default: {
                if (index != -1) {
                    return;
                }
                int x = (int)point.x;
                int y = (int)point.y;
                controller.applyAction(new ClosestEdgeTool(x, y, true), true);
                return;
            }
        }
    }

    @Override
    public final void onIndexSelected(int index) {
        int switchIndex = this.mode;
        CanvasController controller = this.controller;
        switch (switchIndex) {
            case 0: {
                // only the last entry of the model's list switches the tool
                if (index == -1 || index != ((List)((MergedListHolder)controller.path).heldItems).size() - 1) {
                    return;
                }
                controller.applyAction(new SwitchTool(index), true);
                return;
            }
            default: {
                // Outside mode 0, any non-negative-one index switches the tool, with no position
                // check.
                if (index == -1) {
                    return;
                }
                controller.applyAction(new SwitchTool(index), true);
                return;
            }
        }
    }
}
