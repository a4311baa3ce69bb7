package app.message;

import android.util.Log;

/**
 * Reports handled errors to the crash log: with their stack trace when asked, else their message.
 */
public final class ErrorReporter {
    public void report(boolean withStackTrace, Throwable throwable) {
        if (withStackTrace) {
            Log.e("ErrorReporter", "Handled error", throwable);
        } else {
            Log.e("ErrorReporter", "Handled error: " + throwable);
        }
    }
}
