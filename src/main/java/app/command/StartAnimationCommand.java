/*
 * Plays the camera's start animation, animated or not, after moving the placed group to the
 * origin. When clearFirst is set, all placed objects are shown first for the current component's
 * priority. Without a camera manipulator nothing happens, not even the move.
 */
package app.command;

import app.commands.Command;
import app.component.ComponentHolder;
import app.geometry.Vector32;
import app.placement.PlacedObjectSet;
import app.placement.RoomPlacementController;
import app.placement.TrackingController;

public final class StartAnimationCommand extends Command {
    public boolean animated;
    public boolean clearFirst;

    @Override
    public void run(TrackingController trackingController) {
        if (trackingController.cameraManipulator != null) {
            if (this.clearFirst) {
                PlacedObjectSet.showAllObjects(ComponentHolder.getInstance().component.getPriority());
            }
            RoomPlacementController.moveGroupTo(new Vector32());
            trackingController.cameraManipulator.runStartAnimation(this.animated);
        }
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }
}
