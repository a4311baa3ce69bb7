package app.command;

import app.commands.Command;
import app.placement.TrackingController;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;

public final class TurnAroundCommand extends Command {
    public float yaw;
    public float pitch;

    @Override
    public void run(TrackingController trackingController) {
        float f = this.yaw;
        float f2 = this.pitch;
        CameraManipulator cameraManipulator = trackingController.cameraManipulator;
        // Without a camera manipulator the angles are dropped.
        if (cameraManipulator != null) {
            cameraManipulator.setTurnAroundParam(f, f2);
        }
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }
}
