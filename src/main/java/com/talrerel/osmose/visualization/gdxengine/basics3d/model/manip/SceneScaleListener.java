package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import app.events.UpdateListener;
import app.placement.ObjectGroupMap;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;

/**
 * Forwards events to one SceneScaleHandler callback chosen by selector; the event is cast to the
 * type that callback expects.
 */
public final class SceneScaleListener implements UpdateListener {

    public final int selector;
    public final SceneScaleHandler sceneScaleHandler;

    public SceneScaleListener(SceneScaleHandler selector_, int selector) {
        this.selector = selector;
        this.sceneScaleHandler = selector_;
    }

    @Override
    public final void onUpdate(Object arg) {
        switch ( this.selector ) {
            case 0:
                SceneScaleHandler.onTargetAdded( this.sceneScaleHandler, (CompositeObj) arg);
                break;
            case 1:
                SceneScaleHandler.onTargetChanged( this.sceneScaleHandler, (CompositeObj) arg);
                break;
            case 2:
                SceneScaleHandler.onSceneChanged( this.sceneScaleHandler, (ObjectGroupMap) arg);
                break;
            case 3:
                SceneScaleHandler.onEntityRemoved( this.sceneScaleHandler, (LinkedFurniture) arg);
                break;
            // Selector 4 and any unknown value fall through to onEntityUpdated.
            default:
                SceneScaleHandler.onEntityUpdated( this.sceneScaleHandler, (LinkedFurniture) arg);
                break;
                }

    }
}
