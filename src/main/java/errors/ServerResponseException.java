package errors;

/**
 * The server answered a request with an error status.
 */
public class ServerResponseException extends RuntimeException {
    public final int statusCode;

    public ServerResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
