package modes;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable label holder; the item list is only passed through a check.
 */
public final class NamedItems implements Serializable {
    /**
     * Only the label is stored; the list is only checked for null and then dropped.
     */
    public final String information2;

    public NamedItems(List<?> items, String label) {
        java.util.Objects.requireNonNull(items);
        this.information2 = label;
    }
}
