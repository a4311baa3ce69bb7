package iteration;

/** Called once for each value of a sequence. */
public interface Callback {
  void call(Object value);
}
