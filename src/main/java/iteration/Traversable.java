package iteration;

import app.events.Mapper;

/** A sequence that can be mapped, filtered, searched and folded without copying it. */
public interface Traversable<T> extends Iterable<T> {
  Object reduce(Reducer reducer, Object initial);

  Traversable<Object> map(Mapper mapper);

  Traversable<T> filter(Condition condition);

  /** The first value kept by the condition, or null. */
  T first(Condition condition);

  /** Whether a (non null) value is kept by the condition. */
  boolean any(Condition condition);

  /** Whether the value is one of the values (the same object). */
  default boolean contains(Object value) {
    return Finder.findFirst(v -> v == value, this) != null;
  }
}
