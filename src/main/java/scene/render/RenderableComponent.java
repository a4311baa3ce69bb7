/*
 * Base engine whose instance initializer runs before any subclass constructor body. It looks up
 * the registered SceneRenderer, stores the renderer's two drawers in final fields and appends
 * itself to the renderer's children. getDependencies reports the renderer's key.
 */
package scene.render;

import com.talrerel.toolbox.editiontools.component_manager.ChildEngine;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import pipeline.BackgroundDrawer;
import pipeline.SceneDrawer;

/**
 * Base for engines depending on the {@link SceneRenderer}. Instances register themselves to the
 * renderer during creation.
 */
public abstract class RenderableComponent extends ChildEngine {

  public static final int[] DEPENDENCIES = new int[] {SceneRenderer.renderKey};
  public final BackgroundDrawer environmentTexture;
  public final SceneDrawer environmentCache;

  {
    // The renderer must be registered and built first; the cast assumes the engine under renderKey
    // is a SceneRenderer.
    final SceneRenderer renderer =
        (SceneRenderer) ComponentManager.findEngine(SceneRenderer.renderKey);
    this.environmentTexture = SceneRenderer.getCacheA(renderer);
    this.environmentCache = SceneRenderer.getCacheB(renderer);
    // Registration happens during construction, so every subclass instance is in the renderer's
    // children list.
    renderer.children.add(this);
  }

  @Override
  public int[] getDependencies() {
    return DEPENDENCIES;
  }
}
