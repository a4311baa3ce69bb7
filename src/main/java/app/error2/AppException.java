package app.error2;

/**
 * Unchecked exception, so callers need not declare it; both constructors keep only the message and
 * attach no cause.
 */
public final class AppException extends RuntimeException {
  /**
   * Constructs a new {@code AppException} with the specified detail message.
   *
   * @param message the detail message. The detail message is saved for
   *     later retrieval by the {@link #getMessage()} method.
   */
  public AppException(final String message) {
    super(message);
  }

  /**
   * Constructs a new {@code AppException} with the specified detail message.
   *
   * @param message the detail message.
   * @param unused not used.
   */
  public AppException(final String message, final int unused) {
    // The int argument is ignored, so this behaves exactly like the single-argument constructor.
    super(message);
  }
}
