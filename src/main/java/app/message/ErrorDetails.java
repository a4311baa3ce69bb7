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

    /** Adds a detail (the address or item concerned) to the error's message, on a line of its own. */
    public ErrorDetails addDetail(String detail) {
        setDocuments(detail);
        return this;
    }

    /** The error event to show. */
    public ErrorEvent getContent() {
        return message;
    }

    /** Attaches the documents the error is about to its message, on a line of their own. */
    public void setDocuments(String documents) {
        message.message = message.message == null ? documents : message.message + "\n" + documents;
    }
}
