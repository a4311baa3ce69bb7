/*
 * Value object describing the bounds and formatting of a decimal setting: minimum and maximum as
 * BigDecimal, plus integer scale and precision.
 */
package app.ui.settings;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

import app.util2.CommonUtils;

public final class NumericRange {
    public final int precision;
    public final BigDecimal maxValue;
    public final BigDecimal minValue;
    public final int scale;

    /**
     * Mind the argument order: scale comes before precision, and maxValue before minValue.
     */
    public NumericRange(int i, int i2, BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        // Both bounds must be non-null. Scale, precision and the bounds are not checked against
        // each other.
        Intrinsics.checkNotNullParameter(bigDecimal, "maxValue");
        Intrinsics.checkNotNullParameter(bigDecimal2, "minValue");
        this.scale = i;
        this.precision = i2;
        this.maxValue = bigDecimal;
        this.minValue = bigDecimal2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof NumericRange)) {
            return false;
        }
        NumericRange numericRange = (NumericRange) obj;
        if (!CommonUtils.equalsNullable(Integer.valueOf(this.scale), Integer.valueOf(numericRange.scale))) {
            return false;
        }
        if (!CommonUtils.equalsNullable(Integer.valueOf(this.precision), Integer.valueOf(numericRange.precision))) {
            return false;
        }
        if (!CommonUtils.equalsNullable(this.maxValue, numericRange.maxValue)) {
            return false;
        }
        return CommonUtils.equalsNullable(this.minValue, numericRange.minValue);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from 0 and folds in scale, precision, maxValue and minValue in that order.
        return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(0, this.scale), this.precision), this.maxValue), this.minValue);
    }
}
