/*
 * Unchecked exception that carries only a message string.
 */
package app.error;

public final class MessageException extends RuntimeException {
    public MessageException(String str) {
        super(str);
    }
}
