package app.errors;

/**
 * A checked failure of an engine command, of the model kind (a resource failure: the frame loop
 * catches ResourceException).
 */
public class ModelException extends ResourceException {
    public ModelException(String message) {
        super(message);
    }
}
