/*
 * Routes an UpdateListener event to one of five SceneScaleHandler callbacks, selected by a
 * constant fixed at construction. Selector 0 (target added) and 1 (target changed) take a
 * CompositeObj. Selector 2 takes an ObjectGroupMap for scene changes. Selector 3 removes a
 * LinkedFurniture, and any other value updates one.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import app.events.UpdateListener;
import app.placement.ObjectGroupMap;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;

public final class SceneScaleListener implements UpdateListener {

    public final int selector;
    public final SceneScaleHandler sceneScaleHandler;

    public SceneScaleListener(SceneScaleHandler selector_, int selector) {
        this.selector = selector;
        this.sceneScaleHandler = selector_;
    }

    @Override
    public final void onUpdate(Object arg) {
        // Each branch casts the argument to its handler's type, so a mismatched event object fails
        // with ClassCastException at the cast.
        switch ( this.selector ) {
            case 0:
                this.sceneScaleHandler.onTargetAdded((CompositeObj) arg);
                break;
            case 1:
                this.sceneScaleHandler.onTargetChanged((CompositeObj) arg);
                break;
            case 2:
                this.sceneScaleHandler.onSceneChanged((ObjectGroupMap) arg);
                break;
            case 3:
                this.sceneScaleHandler.onEntityRemoved((LinkedFurniture) arg);
                break;
            default:
                this.sceneScaleHandler.onEntityUpdated((LinkedFurniture) arg);
                break;
                }

    }
}
