/*
 * Render-loop screen with no per-frame work. It is ready at once and always hands out the same
 * scene listener. Its priority is the id that ComponentSession returns when the screen's
 * SceneFactory is registered at class load. Construction looks up the occlusion renderer, and
 * unregister clears that renderer's occluder texture after the base unregister.
 */
package app.scenes;

import app.component.ComponentSession;
import app.lifecycle.RenderLoopHandler;
import app.placement.TrackingController;
import app.scene.SceneFactory;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.geometry.Vec2;
import handlers.DefaultSceneListener;
import render.selection.OcclusionRenderer;
import scene2.SceneListener;

public final class IdleScreen extends RenderLoopHandler {
  /** The interaction mode of this screen (InteractionManager.mode while it is shown). */
  public static final Object INSTANCE = new Object();

  public static final int screenId =
      ComponentSession.register(
          new SceneFactory(5));
  public final DefaultSceneListener cache;
  public final OcclusionRenderer handler;

  public IdleScreen() {
    super();
    cache = new DefaultSceneListener(2);
    handler =
        (OcclusionRenderer)
            ComponentManager.findEngine(OcclusionRenderer.renderOrder);
  }

  /**
   * Each call builds a new screen through createInstance.
   */
  public static RenderLoopHandler create(final TrackingController viewCallback) {
    return createInstance(viewCallback);
  }

  private static RenderLoopHandler createInstance(final TrackingController viewCallback) {
    return new IdleScreen();
  }

  @Override
  public final boolean isReady() {
    return true;
  }

  @Override
  public final SceneListener createScene() {
    return cache;
  }

  @Override
  public final int getPriority() {
    return screenId;
  }

  @Override
  public final void setPosition(final Vec2 scaledPan) {}

  @Override
  public final void onUpdate() {}

  @Override
  public final void onRender() {}

  @Override
  public final void unregister() {
    super.unregister();
    // This runs after super.unregister, so the base teardown still sees the occluder texture set.
    handler.occluderTexture = null;
  }
}
