package scene.render;

import app.descriptors.Descriptor;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;

/**
 * Key of the components built by the {@link SceneRenderer}, providing the asset to represent.
 */
public abstract class SceneModifierFactory extends ComponentKey {

  /**
   * Instantiates a new factory bound to the {@link SceneRenderer}.
   */
  public SceneModifierFactory() {
    // Binds every key of this kind to the scene renderer's engine id.
    super(SceneRenderer.renderKey);
  }
  
  /**
   * Supplies the descriptor that the renderer turns into a Representation3D.
   */
  public abstract Descriptor create2(final ComponentContainer2 sceneComponents);

}
