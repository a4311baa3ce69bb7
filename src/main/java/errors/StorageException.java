package errors;

/**
 * The device has not enough room for the downloaded data.
 */
public class StorageException extends RuntimeException {
    public StorageException(String message) {
        super(message);
    }
}
