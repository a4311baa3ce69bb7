package app.decode;

/**
 * An error of the app's own data code, told apart by its kind: 10 when an entity the data needs
 * is missing, 11 when the data source does not support the operation, 17 when a value has no
 * branch that handles it.
 */
public final class LoginError extends RuntimeException {
    public final int kind;

    public LoginError(final int kind) {
        super();
        this.kind = kind;
    }

    public LoginError(final String message, final int kind) {
        super(message);
        this.kind = kind;
    }

    public LoginError(final String message, final Throwable cause, final int kind) {
        super(message, cause);
        this.kind = kind;
    }
}
