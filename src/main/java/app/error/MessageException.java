package app.error;

/**
 * Unchecked exception carrying only a message.
 */
public final class MessageException extends RuntimeException {
    static {
        new MessageExceptionCompanion(null);
    }

    public MessageException(String str) {
        super(str);
    }
}
