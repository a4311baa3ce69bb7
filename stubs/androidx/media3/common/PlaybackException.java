// Stand-in for media3's androidx.media3.common.PlaybackException (media3 is not served).
package androidx.media3.common;

public class PlaybackException extends Exception {
    public static final int ERROR_CODE_IO_FILE_NOT_FOUND = 2005;
    public static final int ERROR_CODE_IO_UNSPECIFIED = 2000;
    public static final int ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED = 3003;

    /**
     * media3's class also records a timestampMs, which this stub does not.
     */
    public final int errorCode;

    public PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
