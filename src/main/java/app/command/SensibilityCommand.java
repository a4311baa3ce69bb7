/*
 * Stores the trackball sensibility in ManipulatorSettings and applies it as TrackballManipulator's
 * constant sensibility. Both are static state, so the setting holds for every later manipulation,
 * and nothing is rolled back.
 */
package app.command;

import app.commands.Command;
import app.placement.ManipulatorSettings;
import app.placement.TrackingController;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

public final class SensibilityCommand extends Command {
    public TrackballManipulator.Sensibility sensibility;

    @Override
    public void run(TrackingController trackingController) {
        ManipulatorSettings.sensibility = this.sensibility;
        TrackballManipulator.setConstantSensibility(this.sensibility);
    }

    @Override
    public void rollback(TrackingController trackingController) {
    }
}
