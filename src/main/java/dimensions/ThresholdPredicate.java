/*
 * Tests a Float against a fixed threshold. Mode 0 matches values strictly below it, and any other
 * mode matches values strictly above it, so a value equal to the threshold never matches.
 */
package dimensions;

import iteration.Condition;

public final class ThresholdPredicate implements Condition {
    public final int mode;

    public final float threshold;

    public ThresholdPredicate(float threshold, int mode) {
        this.mode = mode;
        this.threshold = threshold;
    }

    @Override
    public final boolean matches(Object obj) {
        int mode = this.mode;
        float threshold = this.threshold;
        Float value = (Float) obj;
        switch (mode) {
            case 0:
                return DimensionsComponent.isBelow(threshold, value);
            default:
                return DimensionsComponent.isAbove(threshold, value);
        }
    }
}
