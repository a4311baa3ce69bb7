/*
 * Pair of stencil request and renderable set that SceneRenderer attaches to each drawn instance's
 * userData.
 */
package app.render;

import shader.StencilInfo;
import app.render3.RenderableSet;

public final class SceneState {
    public final StencilInfo state;
    public final RenderableSet config;

    public SceneState(StencilInfo stencilRequest, RenderableSet iRenderableSet) {
        this.state = stencilRequest;
        this.config = iRenderableSet;
    }
}
