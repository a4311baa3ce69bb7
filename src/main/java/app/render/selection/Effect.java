package app.render.selection;

import camera.Camera;

/**
 * One rendering pass over the selection state of a SelectionRenderer.
 */
public interface Effect {
    void render(Camera camera, SelectionRenderer renderer);
}
