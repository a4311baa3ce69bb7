package app.errors;

/**
 * A checked failure of an engine command, of the model kind.
 */
public class ModelException extends Exception {
    public ModelException(String message) {
        super(message);
    }
}
