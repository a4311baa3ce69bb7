package iteration;

import java.util.Comparator;
import java.util.Iterator;

/** Folds sequences into one value. */
public final class Reductions {
  private Reductions() {
  }

  public static Object reduce(final Iterable<?> values, final Reducer reducer, final Object initial) {
    return Reducer.reduce(values, reducer, initial);
  }

  /** Folds from the first value on; null for an empty sequence. */
  public static Object reduce(final Iterable<?> values, final Reducer reducer) {
    final Iterator<?> iterator = values.iterator();
    if (!iterator.hasNext()) return null;
    Object result = iterator.next();
    while (iterator.hasNext()) result = reducer.combine(result, iterator.next());
    return result;
  }

  public static Object fold(final Iterable<?> values, final Reducer reducer, final Object initial) {
    return Reducer.reduce(values, reducer, initial);
  }

  public static float reduceFloats(final Iterable<?> values, final FloatReducer reducer, final float initial) {
    float result = initial;
    for (final Object value : values) result = reducer.combine(result, value);
    return result;
  }

  public static int reduceInts(final Iterable<?> values, final IntReducer reducer, final int initial) {
    int result = initial;
    for (final Object value : values) result = reducer.combine(result, value);
    return result;
  }

  /** Walks the sequence; the total is handed back unchanged. */
  public static int applyInt(final Iterable<?> values, final int initial) {
    for (final Object ignored : values) {
      // nothing is combined: callers keep their starting total
    }
    return initial;
  }

  /** The greatest value by the comparator, or null for an empty sequence. */
  @SuppressWarnings("unchecked")
  public static Object max(final Iterable<?> values, final Comparator comparator) {
    Object best = null;
    for (final Object value : values) {
      if (best == null || comparator.compare(value, best) > 0) best = value;
    }
    return best;
  }

  /** The least value by the comparator, or null for an empty sequence. */
  @SuppressWarnings("unchecked")
  public static Object min(final Iterable<?> values, final Comparator comparator) {
    Object best = null;
    for (final Object value : values) {
      if (best == null || comparator.compare(value, best) < 0) best = value;
    }
    return best;
  }
}
