/*
 * Shade material kinds with their server strings, resolved by the same lookup rules as
 * ProductType.
 */
package app.model.furniture;

import java.util.Locale;
import java.util.Objects;

import app.core.ValueUtils;

public enum ShadeType {
    DEFAULT(""),
    FABRIC("fabric"),
    LEATHER("leather");

    public final String serverValue;

    ShadeType(String serverValue) {
        this.serverValue = serverValue;
    }

    public static ShadeType fromValue(String value) {
        for (ShadeType shadeType : values()) {
            if (Objects.equals(shadeType.serverValue, value)) {
                return shadeType;
            }
        }
        throw new IllegalArgumentException(ValueUtils.concat("Unrecognized shade type : ", value));
    }

    /**
     * Case is folded with the English locale first, so "Fabric" gives FABRIC; null and unknown
     * strings fall back to DEFAULT.
     */
    public static ShadeType safeFromValue(String value) {
        if (value != null) {
            value = value.toLowerCase(Locale.ENGLISH);
        }
        try {
            return fromValue(value);
        } catch (IllegalArgumentException ignored) {
            return DEFAULT;
        }
    }
}
