package iteration;

/** Folds a sequence into a float. */
public interface FloatReducer {
  float combine(float accumulator, Object value);
}
