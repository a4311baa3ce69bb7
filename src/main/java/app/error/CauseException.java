/*
 * Unchecked exception whose only content is the wrapped throwable, set as its cause.
 */
package app.error;

public final class CauseException extends RuntimeException {
    public CauseException(Throwable th) {
        super(th);
    }
}
