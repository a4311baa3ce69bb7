/*
 * Immutable holder that pairs a value with an int index.
 */
package app.bridge;

public final class IndexedValue<T> {

    public final int index;
    public final Object value;

    public IndexedValue(T value, int index) {
        this.value = value;
        this.index = index;
    }
}
