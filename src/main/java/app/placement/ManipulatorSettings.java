package app.placement;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.TrackballManipulator;

/**
 * Global, mutable settings shared by every manipulator; the static block sets only sensibility and
 * multiFurniture, the other flags start at false.
 */
public abstract class ManipulatorSettings {
    public static TrackballManipulator.Sensibility sensibility;
    /** Whether several furniture can be selected and handled together (CmdMultiFurniture). */
    public static boolean multiFurniture;
    public static boolean lockRotation;
    public static boolean showGuides;
    public static boolean snapEnabled;

    static {
        ManipulatorSettings.sensibility = TrackballManipulator.Sensibility.LOW;
        ManipulatorSettings.multiFurniture = false;
    }
}
