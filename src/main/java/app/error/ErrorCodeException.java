package app.error;

/**
 * Runtime exception carrying the steps left before an automatic retry and a retry hint, both
 * public and mutable after construction.
 */
public final class ErrorCodeException extends RuntimeException {
    public int remainingSteps;
    public boolean retryable;

    public ErrorCodeException(String str) {
        super(str);
    }

    public ErrorCodeException(String str, Throwable th) {
        super(str, th);
    }
}
