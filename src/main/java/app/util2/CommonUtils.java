/*
 * Static helpers for null-tolerant hashing, comparison and equality, for processing lists in
 * chunks, for capitalising text and for timestamped file names.
 */
package app.util2;

import app.callbacks.Callback1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * General utility methods for strings, time formatting, collections and hashing.
 */
public abstract class CommonUtils {
  /**
   * Renders the date, an underscore, then hours, minutes, seconds and milliseconds as digits, in
   * the default locale.
   */
  public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());

  public static String defaultText = "";

  /**
   * Null counts as hash 0. For example, hash 2 and a value hashing to 5 give 2*31+5 = 67; int
   * overflow wraps.
   */
  public static int combineHash(int hash, Object value) {
    int valueHash = value == null ? 0 : value.hashCode();
    return hash * 31 + valueHash;
  }

  /** {@link #combineHash} under the name the generated hashCode methods use. */
  public static int hash(int hash, Object value) {
    return combineHash(hash, value);
  }

  /** {@link #equalsNullable} under the name the generated equals methods use. */
  public static boolean areEqual(Object left, Object right) {
    return equalsNullable(left, right);
  }

  /**
   * Same as combineHash but in long arithmetic, so the sum does not wrap at int range.
   */
  public static long combineHashLong(long hash, Object value) {
    long valueHash = value == null ? 0L : value.hashCode();
    return hash * 31L + valueHash;
  }

  /**
   * The same ArrayList is cleared and reused for every chunk, so a listener that keeps a chunk
   * must copy it. With 5 elements and chunkSize 2, the listener gets [a,b], [c,d], [e]. An empty
   * list gives no calls, and chunkSize must be positive for the index to advance.
   */
  public static void chunked(List list, int chunkSize, Callback1 listener) {
    ArrayList chunk = new ArrayList(chunkSize);
    int i = 0;
    for (boolean hasMore = !list.isEmpty(); hasMore; hasMore = i < list.size()) {
      chunk.clear();
      for (int j = 0; j < chunkSize && i < list.size(); i++, j++) {
        chunk.add(list.get(i));
      }
      listener.call(chunk);
    }
  }

  /**
   * Returns null for null and leaves the text unchanged when it is empty or starts with a
   * non-lowercase character; otherwise it upper-cases only the first character in the default
   * locale.
   */
  public static String capitalize(String value) {
    if (value == null) return value;
    return !value.isEmpty() && Character.isLowerCase(value.charAt(0)) ? value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1) : value;
  }

  /**
   * Null sorts before non-null: (null, x) gives -1 and (x, null) gives 1.
   */
  public static int compareNullable(Comparable left, Object right) {
    if (left != null) {
      return right != null ? left.compareTo(right) : 1;
    }
    return right != null ? -1 : 0;
  }

  /**
   * The opposite null order from compareNullable: null sorts after non-null, so (null, "a") gives
   * 1.
   */
  public static int compareStrings(String left, String right) {
    if (left != null) {
      return right != null ? left.compareTo(right) : -1;
    }
    return right != null ? 1 : 0;
  }

  public static boolean equalsNullable(Object left, Object right) {
    return left == null ? right == null : left.equals(right);
  }

  /**
   * False when either collection is null; otherwise true when any element of left is in right.
   */
  public static boolean containsAny(Collection left, Collection right) {
    if (left != null && right != null) {
      for (Object element : left) {
        if (right.contains(element)) return true;
      }
    }
    return false;
  }

  /** A timestamped image file name ending with the extension, see {@link #timestampedName}. */
  public static String imageFileName(String extension) {
    return timestampedName(extension);
  }

  /**
   * The formatted time is followed by System.nanoTime(), so names made within the same millisecond
   * still differ.
   */
  public static String timestampedName(String suffix) {
    return timestampFormat.format(new Date()) + System.nanoTime() + suffix;
  }
}
