/*
 * Unchecked exception whose message is a newline, the given class's simple name in brackets, " - "
 * and the description. The three-argument form appends the cause's message, if any, and keeps the
 * cause.
 */
package app.exceptions;

public class ContextException extends RuntimeException {

  public ContextException(final Class<?> clazz,
                          final String description) {
    super("\n[" + clazz.getSimpleName() + "] - " + description);
  }

  public ContextException(final Class<?> clazz,
                          final String description,
                          final Throwable cause) {
    super(
      new StringBuilder("\n[").append(
        clazz.getSimpleName()
      ).append(
        "] - "
      ).append(
        description
      ).append(
        (cause != null) ? cause.getMessage() : ""
      ).toString(),
      cause
    );
  }
}
