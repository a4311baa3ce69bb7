/*
 * Wraps one CameraManipulator call as a Task2. run() calls updateTrackball when selector is 0 and
 * disposeTrackball for any other value. The selector is fixed at construction, so each instance
 * always makes the same call.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import tasks.Task2;

public final class CameraManipulatorAction implements Task2 {

    public final int selector;
    public final CameraManipulator manipulator;

    public CameraManipulatorAction(com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator selector_, int selector) {
        this.selector = selector;
        this.manipulator = selector_;
    }

    @Override
    public final void run() {
        switch ( this.selector ) {
            case 0:
                this.manipulator.updateTrackball();
                break;
            default:
                this.manipulator.disposeTrackball();
                break;
        }

    }
}
