package display;

import com.badlogic.gdx.Gdx;

/**
 * The orientation of the surface the scene is drawn on; portrait when it is taller than wide.
 */
public final class DisplayState {
    private static final DisplayState INSTANCE = new DisplayState();

    public boolean portrait;

    private DisplayState() {
    }

    public static DisplayState getInstance() {
        if (Gdx.graphics != null) {
            INSTANCE.portrait = Gdx.graphics.getHeight() > Gdx.graphics.getWidth();
        }
        return INSTANCE;
    }
}
