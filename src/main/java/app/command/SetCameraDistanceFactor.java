/*
 * Sets the user camera distance factor, a static field shared by every CameraManipulator, then
 * recomputes this controller's field of view so the factor takes effect at once.
 */
package app.command;

import app.commands.Command;
import app.placement.TrackingController;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator;

public final class SetCameraDistanceFactor extends Command {
   public int distanceFactor;

   public SetCameraDistanceFactor() {
   }

   @Override
   public final void run(TrackingController controller) {
      CameraManipulator.distance_user_cam_factor = this.distanceFactor;
      controller.cameraManipulator.recomputeFOV();
   }

   @Override
   public final void rollback(TrackingController controller) {
   }
}
