package app.callbacks;

/**
 * Maps one value to a result.
 */
public interface Transform1<T, R> {
  public R call(T t);
}
