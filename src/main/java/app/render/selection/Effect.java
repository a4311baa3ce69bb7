/*
 * One drawing step, given the camera and the selection renderer.
 */
package app.render.selection;

import camera.FovAdjustable;

public interface Effect {
    void render(FovAdjustable camera, SelectionRenderer renderer);
}
