package scene.render;

import app.assets.api.AssetLoadException;

/** Base exception for errors raised by the scene renderer. */
public abstract class SamplerKeyBase extends UniformKeyBase {

  /**
   * Instantiates a new exception and its associated error message.
   *
   * @param message Describes the context of the error.
   * @param cause Refers to the actual error type.
   */
  public SamplerKeyBase(final String message, final AssetLoadException cause) {
    // Shared base for the reflection and shininess exceptions.
    super(message, cause);
  }
}
