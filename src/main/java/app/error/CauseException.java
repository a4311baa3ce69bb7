package app.error;

/**
 * Unchecked exception built only from a cause.
 */
public final class CauseException extends RuntimeException {
    static {
        new CauseExceptionCompanion(null);
    }

    public CauseException(Throwable th) {
        super(th);
    }
}
