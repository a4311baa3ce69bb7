/*
 * Converts a seconds value to whole milliseconds, e.g. 1.5 gives 1500.
 */
package collection;

public final class Duration {
    public long stamp;
    public boolean expired = false;
    public final long millis;

    public Duration(double seconds) {
        this.millis = (long)(1000.0 * seconds);
    }
}
