/*
 * Unchecked exception whose only content is the wrapped throwable, set as its cause.
 */
package app.error;

public final class WrappedException extends RuntimeException {
    public WrappedException(Throwable th) {
        super(th);
    }
}
