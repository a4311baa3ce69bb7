package background;

import scene2.SceneCameraBase;

/**
 * The background of an engine that gives no camera image: nothing is drawn behind the scene.
 */
public final class BackgroundEmptyView extends SceneCameraBase {
    @Override
    public void attach() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void detach() {
    }

    @Override
    public void release() {
    }
}
