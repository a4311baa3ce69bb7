package metrics;

import java.util.ArrayList;

/**
 * Collects label/value rows for a metric overlay.
 */
public final class MetricLineBuilder {
    public final ArrayList<MetricLine> lines = new ArrayList<>();

    public MetricLineBuilder() {
    }

    /**
     * Default-argument entry point: bit 1 of mask drops the label, bit 2 drops the value.
     */
    public static void addLine$default(MetricLineBuilder builder, String label, String value, int mask, Object marker) {
        // With mask 3 both arguments become null and the row is stored as two empty strings;
        // marker is never read.
        builder.addLine((mask & 1) != 0 ? null : label, (mask & 2) != 0 ? null : value);
    }

    /**
     * Adds a label/value row.
     *
     * @param label displayed label; null is stored as ""
     * @param value displayed value; null is stored as ""
     */
    public final void addLine(String label, String value) {
        // Nulls become "" so every stored MetricLine can be hashed and printed.
        if (label == null) {
            label = "";
        }
        if (value == null) {
            value = "";
        }
        // Rows keep insertion order and duplicates are kept.
        lines.add(new MetricLine(label, value));
    }
}
