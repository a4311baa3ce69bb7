/*
 * Returns a released object to a reusable state before it is pooled.
 */
package pool;

public interface Resetter {
    void reset(Object obj);
}
