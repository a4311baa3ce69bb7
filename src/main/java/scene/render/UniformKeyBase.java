package scene.render;

import app.scene3.FurnitureException;
import app.assets.api.AssetLoadException;

/** Base exception for errors raised by the scene renderer. */
public abstract class UniformKeyBase extends FurnitureException {

  /**
   * Instantiates a new exception and its associated error message.
   *
   * @param message Describes the context of the error.
   * @param cause Refers to the actual error type.
   */
  public UniformKeyBase(final String message, final AssetLoadException cause) {
    // Every exception in this hierarchy reports SceneRenderer as its source class.
    super(SceneRenderer.class, message, cause);
  }
}
