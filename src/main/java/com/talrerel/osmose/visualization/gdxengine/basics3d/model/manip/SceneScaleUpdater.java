/*
 * A Task2 whose run() calls the SceneScaleHandler's update, so the scene-scale refresh can be
 * scheduled or passed around as a task.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import tasks.Task2;

public final class SceneScaleUpdater implements Task2 {

    public final int selector;
    public final SceneScaleHandler sceneScaleHandler;

    public SceneScaleUpdater(SceneScaleHandler selector_, int selector) {
        this.selector = selector;
        this.sceneScaleHandler = selector_;
    }

    @Override
    public final void run() {
        this.sceneScaleHandler.update();
    }
}
