package app.errors;

/**
 * The server's data version is newer than this app reads; the message asks the user to update.
 */
public class BadVersionException extends RuntimeException {
    public BadVersionException(String message) {
        super(message);
    }
}
