package iteration;

/** Searches in sequences. */
public final class Finder {
  private Finder() {
  }

  /** The first value kept by the condition, or null. */
  @SuppressWarnings("unchecked")
  public static <T> T findFirst(final Condition condition, final Iterable<T> values) {
    for (final T value : values) {
      if (condition.matches(value)) return value;
    }
    return null;
  }
}
