package app.errors;

/**
 * A checked failure of an engine command, of the scene kind.
 */
public class SceneException extends ResourceException {
    public SceneException(String message) {
        super(message);
    }
}
