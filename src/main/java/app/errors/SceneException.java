package app.errors;

/**
 * A checked failure of an engine command, of the scene kind.
 */
public class SceneException extends Exception {
    public SceneException(String message) {
        super(message);
    }
}
