package app.auth;

/**
 * The server refused the credentials, or there were none to send.
 */
public final class LoginException extends Exception {
    public final int code;

    public LoginException(String message, int code) {
        super(message);
        this.code = code;
    }
}
