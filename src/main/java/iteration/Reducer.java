package iteration;

/** Folds values into an accumulated result. */
public interface Reducer {
  /** The result of adding the value to what is accumulated so far. */
  Object combine(Object accumulator, Object value);

  /** Folds every value of the iterable, in order, starting from the initial result. */
  static Object reduce(final Iterable<?> values, final Reducer reducer, final Object initial) {
    Object result = initial;
    for (final Object value : values) result = reducer.combine(result, value);
    return result;
  }
}
