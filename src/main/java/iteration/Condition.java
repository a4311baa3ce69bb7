package iteration;

/** Tells whether a value is kept. */
public interface Condition {
  boolean matches(Object value);
}
