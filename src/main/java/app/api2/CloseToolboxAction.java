package app.api2;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;

/**
 * Request helpers of the catalog API (the optimised build merged them into a holder of this
 * name): the type of JSON bodies and the server's date format.
 */
public final class CloseToolboxAction {
    /**
     * The server's dates: ISO 8601 in UTC, e.g. 2026-03-02T14:30:00Z.
     */
    public static final SimpleDateFormat dateFormat;

    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private CloseToolboxAction() {
    }

    public static MediaType mediaType() {
        return MediaType.get("application/json; charset=utf-8");
    }
}
