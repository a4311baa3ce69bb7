/*
 * Writes the single float value to one rendering or camera setting chosen by kind: 0 sets the
 * trackball's ground height limit, 1 the renderer's minZoom, 2 a grey background colour, and any
 * other kind maxZoom. These targets are static or singleton state, so the last command run wins,
 * and rollback restores nothing.
 */
package app.command;

import app.commands.Command;
import app.core.ValueUtils;
import app.placement.TrackingController;
import app.scene2.SceneRenderer;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

public final class FloatSettingCommand extends Command {
    public final int kind;
    public float value;

    /**
     * Kind 0 and kinds above 3 receive no name in this constructor.
     */
    public FloatSettingCommand(int i) {
        this.kind = i;
        if (i == 1) {
            this.name = "CmdSetContrast";
        } else if (i != 2) {
            if (i == 3) {
                this.name = "CmdSetSaturation";
            }
        } else {
            this.name = "CmdSetLuminosity";
        }
    }

    @Override
    public void run(TrackingController trackingController) {
        switch (this.kind) {
            case 0:
                TrackballManipulator.groundHeightLimit = this.value;
                return;
            case 1:
                float f = this.value;
                SceneRenderer.getInstance().minZoom = f;
                return;
            case 2:
                float f2 = this.value;
                // The one value fills all three channels, so 0.5 gives the grey (0.5, 0.5, 0.5).
                SceneRenderer.getInstance().backgroundColor.set(f2, f2, f2);
                return;
            default:
                float f3 = this.value;
                SceneRenderer.getInstance().maxZoom = f3;
                return;
        }
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }

    @Override
    public String toString() {
        String command = super.toString();
        int i = this.kind;
        // Only kinds 1 and 2 append the value between " [" and " ]"; every other kind returns the
        // base string unchanged.
        if (i == 1) {
            command = ValueUtils.appendFloatString(new StringBuilder().append(command).append(" ["), this.value, " ]");
        } else if (i == 2) {
            command = ValueUtils.appendFloatString(new StringBuilder().append(command).append(" ["), this.value, " ]");
        }
        return command;
    }
}
