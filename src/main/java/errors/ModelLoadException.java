package errors;

/** A model that could not be built from its definition (for example, an accessory with no link). */
public class ModelLoadException extends RuntimeException {
    public ModelLoadException(String message) {
        super(message);
    }
}
