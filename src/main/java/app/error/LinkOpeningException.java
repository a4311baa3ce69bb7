package app.error;

/**
 * A link the app was opened with could not be opened; the message is for the user, the cause
 * says why, the code tells the kind of link.
 */
public final class LinkOpeningException extends RuntimeException {
    public final int code;

    public LinkOpeningException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
