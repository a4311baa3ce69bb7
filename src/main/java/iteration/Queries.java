package iteration;

/** Searches in sequences. */
public final class Queries {
  private Queries() {
  }

  /** True when the condition keeps every value (and for an empty sequence). */
  public static boolean all(final Iterable<?> values, final Condition condition) {
    for (final Object value : values) {
      if (!condition.matches(value)) return false;
    }
    return true;
  }

  /** True when the sequence holds this very object. */
  public static boolean contains(final Iterable<?> values, final Object object) {
    for (final Object value : values) {
      if (value == object) return true;
    }
    return false;
  }

  /** True when the condition keeps a non-null value. */
  public static boolean any(final Iterable<?> values, final Condition condition) {
    return Finder.findFirst(condition, values) != null;
  }

  /** The first value kept by the condition, or null. */
  public static <T> T first(final Condition condition, final Iterable<T> values) {
    return Finder.findFirst(condition, values);
  }
}
