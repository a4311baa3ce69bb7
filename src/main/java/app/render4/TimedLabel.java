/*
 * Filter holding a label string and a timeout. The one-argument constructor passes timeout 0.
 */
package app.render4;

public final class TimedLabel implements FurnitureFilter {
    public final String label;
    public final long timeout;

    public TimedLabel(String text) {
        this(text, 0, 0);
    }

    public TimedLabel(String text, long timeout, int flags) {
        this.label = text;
        this.timeout = timeout;
    }
}
