package app.errors;

/**
 * A checked failure of an engine command, of the render kind.
 */
public class RenderException extends ResourceException {
    public RenderException(String message) {
        super(message);
    }
}
