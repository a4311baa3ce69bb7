/*
 * Pair of a ViewProperty and its float[] values, the shape that AnimatorTag.animateTogether casts
 * its entries to.
 */
package app.ui5;

import app.util2.Pair2;

public final class PropertyValues extends Pair2 {
    public PropertyValues(final Object first, final Object second) {
        super(first, second);
    }
}
