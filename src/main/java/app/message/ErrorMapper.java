package app.message;

import android.util.Log;

/**
 * Turns a throwable into the error details that screens show or report, and records the context
 * given before an error is reported.
 */
public final class ErrorMapper {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    private ErrorMapper() {
    }

    /**
     * Every error is displayed and reported; its text comes from the throwable.
     */
    public static ErrorDetails map(Throwable throwable) {
        return new ErrorDetails(new ErrorEvent(ErrorDisplayType.DISPLAYED, throwable));
    }

    /**
     * Logs the context object (the furniture, category or state concerned by the next error).
     */
    public static void register(Object context) {
        Log.i("ErrorMapper", String.valueOf(context));
    }
}
