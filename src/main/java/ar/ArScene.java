package ar;

import app.component.ComponentSession;
import app.scene.SceneFactory;

/**
 * The scene of the AR mode: its id, registered once when the class loads (SceneFactory's case 4,
 * the placement scene on the tracked planes, builds it).
 */
public final class ArScene {
    public static final int screenId = ComponentSession.register(new SceneFactory(4));

    private ArScene() {
    }
}
