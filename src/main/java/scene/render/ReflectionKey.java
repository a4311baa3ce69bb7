package scene.render;

import app.assets.api.AssetLoadException;

/** Exception raised by the scene renderer. */
public final class ReflectionKey extends SamplerKeyBase {

  /**
   * Instantiates a new exception and its associated error message.
   *
   * @param message Describes the context of the error.
   * @param cause Refers to the actual error type.
   */
  public ReflectionKey(final String message, final AssetLoadException cause) {
    // Raised when a descriptor given to Representation3D is not a mesh source.
    super(message, cause);
  }
}
