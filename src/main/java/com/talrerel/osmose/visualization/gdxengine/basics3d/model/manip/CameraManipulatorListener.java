/*
 * Routes an UpdateListener event to one of three CameraManipulator handlers, chosen by the
 * selector fixed at construction. Selector 0 forwards a ScenePose to onScreenshotUpdate, 1
 * forwards a ScrollEvent to notifyManipulationChanged, and any other value forwards a TouchEvent
 * to notifyManipulationStarted.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import app.events.UpdateListener;
import input.ScrollEvent;
import input.TouchEvent;
import rendering.ScenePose;

public final class CameraManipulatorListener implements UpdateListener {

    public final int selector;
    public final CameraManipulator manipulator;

    public CameraManipulatorListener(com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip.CameraManipulator selector_, int selector) {
        this.selector = selector;
        this.manipulator = selector_;
    }

    @Override
    public final void onUpdate(Object arg) {
        // The argument is cast to the type the chosen handler takes, so registering an instance on
        // an event that sends another type throws ClassCastException.
        switch ( this.selector ) {
            case 0:
                this.manipulator.onScreenshotUpdate((ScenePose) arg);
                break;
            case 1:
                this.manipulator.notifyManipulationChanged((ScrollEvent) arg);
                break;
            default:
                this.manipulator.notifyManipulationStarted((TouchEvent) arg);
                break;
                }

    }
}
