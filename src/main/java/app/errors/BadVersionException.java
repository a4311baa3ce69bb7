package app.errors;

/**
 * The server's data version is newer than this app reads; the message asks the user to update.
 * Retrying does not help, so the download reports it at once (an invalid response).
 */
public class BadVersionException extends errors.InvalidResponseException {
    public BadVersionException(String message) {
        super(message);
    }
}
