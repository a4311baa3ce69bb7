package app.callbacks;

/**
 * Maps one untyped value to another untyped result.
 */
public interface Transform1 {
  public Object call(Object t);
}
