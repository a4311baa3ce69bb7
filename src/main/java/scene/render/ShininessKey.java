package scene.render;

import app.assets.api.AssetLoadException;

/** Exception raised by the scene renderer. */
public final class ShininessKey extends SamplerKeyBase {

  /**
   * Instantiates a new exception and its associated error message.
   *
   * @param message Describes the context of the error.
   * @param cause Refers to the actual error type.
   */
  public ShininessKey(final String message, final AssetLoadException cause) {
    // Raised when applying a material asset to a representation fails to load.
    super(message, cause);
  }
}
