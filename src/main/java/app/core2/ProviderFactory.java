/*
 * Builds GameApp's drawer, scene graph and renderable services, choosing the static GameApp
 * provider from the kind fixed at construction. Kinds 0 to 3 pick the styles, camera, shader and
 * scene graph providers.
 */
package app.core2;

import platform.Provider;

public final class ProviderFactory implements Provider {
    public ProviderFactory(GameApp game, int kind) {
        this.kind = kind;
        this.game = game;
    }

    @Override
    public final Object create() {
        GameApp game = this.game;
        switch (kind) {
            case 0:
                return GameApp.provideStyles(game);
            case 1:
                return GameApp.provideCameraSystem(game);
            case 2:
                return GameApp.provideShaderSystem(game);
            case 3:
                return GameApp.provideSceneGraph(game);
            default:
                // Kind 4, and any other value outside 0 to 3, yields the renderable.
                return GameApp.provideRenderable(game);
        }
    }

    public final int kind;
    public final GameApp game;
}
