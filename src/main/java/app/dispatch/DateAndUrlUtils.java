package app.dispatch;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Date, URL and resource helpers of the application. */
public final class DateAndUrlUtils {
  /** How dates are written in the databases and read back. */
  private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
  private static final String[] PARSED_PATTERNS = {DATE_PATTERN, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

  private DateAndUrlUtils() {
  }

  /**
   * Whether the time is within the bounds (each may be null, meaning unbounded); with
   * {@code inclusive} the bounds themselves are within.
   */
  public static boolean isInRange(final Long from, final Long until, final boolean inclusive, final long time) {
    if (from != null && (inclusive ? time < from : time <= from)) return false;
    if (until != null && (inclusive ? time > until : time >= until)) return false;
    return true;
  }

  /** Whether a highlight period (bounds in seconds, each may be null) holds the time. */
  public static boolean isHighlightedAt(final Long start, final Long end, final boolean inclusive, final long time) {
    if (start == null && end == null) return false;
    return isInRange(start, end, inclusive, time);
  }

  public static boolean isNotEmpty(final String text) {
    return text != null && !text.trim().isEmpty();
  }

  /** Whether the text is an absolute URL. */
  public static boolean isValidUrl(final String url) {
    if (!isNotEmpty(url)) return false;
    try {
      new URL(url);
      return true;
    } catch (final MalformedURLException e) {
      return false;
    }
  }

  /** The URL without its query and fragment. */
  public static String cleanUrl(final String url) {
    if (url == null) return null;
    int end = url.length();
    final int query = url.indexOf('?');
    if (query >= 0) end = query;
    final int fragment = url.indexOf('#');
    if (fragment >= 0 && fragment < end) end = fragment;
    return url.substring(0, end);
  }

  public static String formatDate(final Date date) {
    return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(date);
  }

  /** The date written as {@link #formatDate} (or as an ISO date), or null when it is not one. */
  public static Date parseDate(final String text) {
    if (text == null) return null;
    for (final String pattern : PARSED_PATTERNS) {
      try {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
      } catch (final ParseException e) {
        // Tries the next pattern.
      }
    }
    return null;
  }

  /**
   * The value mapped to the resource whose integer equals the integer of {@code valueResource}:
   * the keys of {@code values} are integer resources, read from the context.
   */
  public static <T> T valueForIntegerResource(final Context context, final int valueResource,
      final Map<Integer, T> values, final T defaultValue) {
    final int value = context.getResources().getInteger(valueResource);
    for (final Map.Entry<Integer, T> entry : values.entrySet()) {
      if (context.getResources().getInteger(entry.getKey()) == value) return entry.getValue();
    }
    return defaultValue;
  }

  /** See {@link #valueForIntegerResource}. */
  public static <T> T resolveIntegerResource(final Context context, final int valueResource,
      final Map<Integer, T> values, final T defaultValue) {
    return valueForIntegerResource(context, valueResource, values, defaultValue);
  }

  /** See {@link #valueForIntegerResource}. */
  public static <T> T mapIntegerResource(final Context context, final int valueResource,
      final Map<Integer, T> values, final T defaultValue) {
    return valueForIntegerResource(context, valueResource, values, defaultValue);
  }
}
