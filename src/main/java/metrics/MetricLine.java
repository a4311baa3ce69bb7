/*
 * Holds a label/value pair with value equality: equals compares both fields, hashCode combines
 * them, and toString prints both fields.
 */
package metrics;

import kotlin.jvm.internal.Intrinsics;

/**
 * Single label/value row for metric displays.
 */
public final class MetricLine {
    public final String label;
    public final String value;

    public MetricLine(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /** The label, first in a destructuring {@code (label, value)}. */
    public final String component1() {
        return label;
    }

    /** The value, second in a destructuring {@code (label, value)}. */
    public final String component2() {
        return value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MetricLine)) {
            return false;
        }
        MetricLine other = (MetricLine) o;
        // Intrinsics.areEqual treats two nulls as equal, so equals tolerates null fields.
        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This calls hashCode on both fields directly, so it needs both to be non-null. Example:
        // label "a" (97) and value "b" (98) give 97 * 31 + 98 = 3105.
        return label.hashCode() * 31 + value.hashCode();
    }

    @Override
    public final String toString() {
        // Example output: MetricLine(label=FPS, value=60).
        return new StringBuilder("MetricLine(label=").append(label).append(", value=").append(value).append(')').toString();
    }
}
