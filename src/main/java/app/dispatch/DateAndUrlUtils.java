package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;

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
  /** The data sink the app was started with (AppInitializer.dataSink), or null. */
  public static app.storage.DataSink enabled;

  private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
  /** Quality of the photos written again by {@link #compress}. */
  private static final int PHOTO_QUALITY = 90;
  private static final String[] PARSED_PATTERNS = {DATE_PATTERN, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

  private DateAndUrlUtils() {
  }

  /** The ids a lookup of the one given id selects. */
  public static java.util.List<Long> queryForId(final long id) {
    return java.util.Collections.singletonList(id);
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

  /**
   * The string resource of a way of sending the cart: the title of its no-network message (the
   * quote's name), or the label of its send button (print, generate a quote, or send).
   */
  public static int getButtonText(final app.project.FormType formType, final app.ui5.ActionLabel label) {
    if (label == app.ui5.ActionLabel.NO_NETOWRK_TITLE) {
      return formType == app.project.FormType.ECOLIX_QUOTE
          ? com.talrerel.osmose.android.monsieurmeuble.R.string.quote_ecolix
          : com.talrerel.osmose.android.monsieurmeuble.R.string.quote;
    }
    if (formType == app.project.FormType.PRINT) return com.talrerel.osmose.android.monsieurmeuble.R.string.print;
    return formType.getNeedsPriceCheck()
        ? com.talrerel.osmose.android.monsieurmeuble.R.string.generate_quote
        : com.talrerel.osmose.android.monsieurmeuble.R.string.send;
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

  /**
   * Eases from 0 to {@code delta} over {@code duration} (cubic, slow at both ends): at half the
   * duration it gives half of delta.
   */
  public static float interpolate(float time, final float delta, final float duration) {
    time /= duration / 2.0f;
    if (time < 1.0f) return delta / 2.0f * time * time * time;
    time -= 2.0f;
    return delta / 2.0f * (time * time * time + 2.0f);
  }

  /** The stream of a subject or observable as a Flowable that keeps the latest value. */
  public static <T> Flowable<T> toFlowable(final Observable<T> source) {
    return source.toFlowable(BackpressureStrategy.LATEST);
  }

  /** The values of an engine subject as a Flowable that keeps the latest; cancelling unsubscribes. */
  public static Flowable<Object> toFlowable(final app.observable.Observable source) {
    return Flowable.create(emitter -> {
      final app.observable.Disposable2 subscription =
          source.subscribe(new app.export.ForwardingSubscriber(emitter, 0));
      emitter.setCancellable(subscription::dispose);
    }, BackpressureStrategy.LATEST);
  }

  /** The size of the activity's display in pixels. */
  public static Point screenSize(final Activity activity) {
    final Point size = new Point();
    activity.getWindowManager().getDefaultDisplay().getSize(size);
    return size;
  }

  /** The text under the key of a JSON object, or null when it is missing or null. */
  public static String getStringOrNull(final String key, final JsonElement json) {
    final JsonElement value = JsonElementKt.getJsonObject(json).get(key);
    if (value == null || value instanceof JsonNull) return null;
    return JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(value));
  }

  /**
   * Writes the photo again in the given format, in a file beside it named with the format's
   * extension, and returns that file.
   */
  public static File compress(final File photo, final Bitmap.CompressFormat format) {
    final Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
    if (bitmap == null) throw new IllegalArgumentException("Not an image: " + photo);
    final String name = photo.getName();
    final int dot = name.lastIndexOf('.');
    final File target = new File(photo.getParentFile(),
        (dot > 0 ? name.substring(0, dot) : name) + "." + extensionOf(format));
    try (OutputStream out = new FileOutputStream(target)) {
      bitmap.compress(format, PHOTO_QUALITY, out);
    } catch (final IOException e) {
      throw new IllegalStateException("Cannot write " + target, e);
    } finally {
      bitmap.recycle();
    }
    return target;
  }

  /** The photo in the given format as Base64 text, or null when the file is no readable image. */
  public static String compressPhoto(final File photo, final Bitmap.CompressFormat format) {
    final Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
    if (bitmap == null) return null;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(format, PHOTO_QUALITY, out);
    bitmap.recycle();
    return Base64.getEncoder().encodeToString(out.toByteArray());
  }

  private static String extensionOf(final Bitmap.CompressFormat format) {
    return format == Bitmap.CompressFormat.PNG ? "png" : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
  }

  /**
   * The one row of a product or shade type record (id, reference, name, HOME_BY_ME id) for the
   * product_types and shade_types tables (_id, ref, n, hbm_id).
   */
  public static java.util.ArrayList<app.sync.ContentValuesBuilder> readValues(final app.sync.JsonObjectReader type) {
    final app.sync.ContentValuesBuilder row = new app.sync.ContentValuesBuilder();
    row.putId("_id", type.getLong("id"));
    row.putString("ref", type.getString("reference"));
    row.putString("n", type.getString("name"));
    row.putLong("hbm_id", type.getLong("hbm_id"));
    final java.util.ArrayList<app.sync.ContentValuesBuilder> rows = new java.util.ArrayList<>();
    rows.add(row);
    return rows;
  }

    /** ShaderLibrary's MEDIUM and HIGH programs: the vertex program of the lit shaders. */
    public static String buildVertexShader() {
        return app.shader2.ShaderSources.vertexSource();
    }

    /** ShaderLibrary's MEDIUM and HIGH programs: reads normal maps, with the two snippets. */
    public static String buildFragmentShader(String functions, String specularTerm) {
        return app.shader2.ShaderSources.fragmentSource(functions, specularTerm, true);
    }
}
