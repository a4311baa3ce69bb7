/*
 * Render-loop screen with the same behaviour as IdleScreen: no per-frame work, always ready and a
 * single shared scene listener. It is registered with its own SceneFactory for its priority id and
 * has no static factory method.
 */
package app.scenes;

import app.component.ComponentSession;
import app.lifecycle.RenderLoopHandler;
import app.scene.SceneFactory;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import app.geometry.Vec2;
import handlers.DefaultSceneListener;
import render.selection.OcclusionRenderer;
import scene2.SceneListener;

public final class LockedScreen extends RenderLoopHandler {
  /** The interaction mode of this screen (InteractionManager.mode while it is shown). */
  public static final Object INSTANCE = new Object();

  public static final int screenId =
      ComponentSession.register(
          new SceneFactory(
              6));
  public final DefaultSceneListener cache;
  public final OcclusionRenderer handler;

  public LockedScreen() {
    super();
    cache = new DefaultSceneListener(2);
    // Looked up once per instance; unregister clears this renderer's occluder texture after the
    // base teardown.
    handler =
        (OcclusionRenderer)
            ComponentManager.findEngine(OcclusionRenderer.renderOrder);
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
    handler.occluderTexture = null;
  }
}
