package errors;

/**
 * The download was stopped on purpose; it is not retried.
 */
public class AbortedException extends RuntimeException {
    public AbortedException(String message) {
        super(message);
    }
}
