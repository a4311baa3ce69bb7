package scene.render;

import app.assets.api.AssetLoadException;

/** Exception raised by the scene renderer. */
public final class UniformKey extends UniformKeyBase {

  /**
   * Instantiates a new exception and its associated error message.
   *
   * @param message Describes the context of the error.
   * @param cause Refers to the actual error type.
   */
  public UniformKey(final String message, final AssetLoadException cause) {
    // The cause is passed unchanged to the base exception.
    super(message, cause);
  }
}
