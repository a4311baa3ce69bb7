/*
 * Contract for turning one untyped event value into another.
 */
package app.events;

public interface Mapper {
  Object apply(final Object data);
}
