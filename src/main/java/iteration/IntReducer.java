package iteration;

/** Folds a sequence into an int. */
public interface IntReducer {
  int combine(int accumulator, Object value);
}
