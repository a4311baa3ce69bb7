package errors;

/**
 * The server refused the user's rights to the data.
 */
public class AccessDeniedException extends RuntimeException {
    public AccessDeniedException(String message) {
        super(message);
    }

    /** A refusal (an HTTP 403) that the given error reported. */
    public AccessDeniedException(Throwable cause) {
        super(cause);
    }
}
