/*
 * Maps ValueType.INT to case 1 and STRING to case 2 by ordinal, built once at class load. Any
 * other constant stays 0.
 */
package app.database3;

import app.analytics.ValueType;

public abstract class ValueTypeSwitchMapping {
    public static final int[] $SwitchMap$preferences$ValueType;

    static {
        int[] iArr = new int[ValueType.values().length];
        try {
            iArr[ValueType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[ValueType.STRING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$preferences$ValueType = iArr;
    }
}
