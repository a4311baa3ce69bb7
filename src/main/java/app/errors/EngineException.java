package app.errors;

/**
 * A checked failure of an engine command, of the engine kind.
 */
public class EngineException extends ResourceException {
    public EngineException(String message) {
        super(message);
    }
}
