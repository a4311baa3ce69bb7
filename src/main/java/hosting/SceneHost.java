package hosting;

import scene2.SceneCameraBase;
import scene2.SceneListener;
import tracking.PendingTask;

/**
 * A scene shown over the camera image: it holds the background that draws the image, and while
 * the AR session is stopped it is suspended with the task to run once it resumes.
 */
public abstract class SceneHost implements SceneListener {
    public SceneCameraBase background;
    public boolean suspended;
    public PendingTask pendingTask;
}
