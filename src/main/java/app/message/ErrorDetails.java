package app.message;

/**
 * The error event built from a throwable, handed to an {@link ErrorListener}.
 */
public final class ErrorDetails {
    public static final ErrorMapper Companion = ErrorMapper.INSTANCE;

    public final ErrorEvent message;

    public ErrorDetails(ErrorEvent message) {
        this.message = message;
    }
}
