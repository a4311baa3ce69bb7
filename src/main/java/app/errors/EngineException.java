package app.errors;

/**
 * A checked failure of an engine command, of the engine kind.
 */
public class EngineException extends RuntimeException {
    public EngineException(String message) {
        super(message);
    }
}
