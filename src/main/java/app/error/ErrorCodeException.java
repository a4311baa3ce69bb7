package app.error;

/**
 * Runtime exception carrying a numeric error code and a retry hint, both public and mutable after
 * construction.
 */
public final class ErrorCodeException extends RuntimeException {
    public int errorCode;
    public boolean retryable;

    static {
        new ErrorCodeExceptionCompanion(null);
    }

    public ErrorCodeException(String str) {
        super(str);
    }

    public ErrorCodeException(String str, Throwable th) {
        super(str, th);
    }
}
