package app.errors;

/**
 * A checked failure of an engine command, of the resource kind.
 */
public class ResourceException extends Exception {
    public ResourceException(String message) {
        super(message);
    }
}
