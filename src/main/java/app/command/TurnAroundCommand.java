/*
 * Passes delay and duration to the camera manipulator's turn-around parameters. Without a
 * manipulator the values are dropped, and rollback does nothing.
 */
package app.command;

import app.commands.Command;
import app.placement.TrackingController;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;

public final class TurnAroundCommand extends Command {
    public float delay;
    public float duration;

    @Override
    public void run(TrackingController trackingController) {
        float f = this.delay;
        float f2 = this.duration;
        CameraManipulator cameraManipulator = trackingController.cameraManipulator;
        if (cameraManipulator != null) {
            cameraManipulator.setTurnAroundParam(f, f2);
        }
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }
}
