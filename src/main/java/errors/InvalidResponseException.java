package errors;

/**
 * The server answered with data the app cannot use (a missing or malformed part); retrying does not help.
 */
public class InvalidResponseException extends RuntimeException {
    public InvalidResponseException(String message) {
        super(message);
    }
}
