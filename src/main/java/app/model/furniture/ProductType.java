/*
 * Furniture product types, each with its server string and whether it is flooring, needs foot
 * adjustments or needs layout generation, plus lookups from server strings back to constants.
 */
package app.model.furniture;

import java.util.Locale;
import java.util.Objects;

import app.core.ValueUtils;

public enum ProductType {
    DEFAULT("", false, false, false),
    ARMCHAIR("armchair", false, false, false),
    ARMREST("armrest", false, false, false),
    CARPET("carpet", true, false, false),
    CHAIR("chair", false, false, false),
    FOOT("foot", false, true, false),
    PARQUET("parquet", true, false, true),
    ROOLS("rolls", true, false, true),
    SEAT("seat", false, false, false),
    SOFA("sofa", false, false, false),
    TABLE("table", false, false, false),
    TILES("tiles", true, false, true);

    public final boolean isFlooring;
    public final boolean needFootAdjustments;
    public final boolean needsLayoutGeneration;
    public final String serverValue;

    ProductType(String serverValue, boolean isFlooring, boolean needFootAdjustments, boolean needsLayoutGeneration) {
        this.serverValue = serverValue;
        this.isFlooring = isFlooring;
        this.needFootAdjustments = needFootAdjustments;
        this.needsLayoutGeneration = needsLayoutGeneration;
    }

    /**
     * Linear search for an exact, case-sensitive serverValue match; "" gives DEFAULT, while null
     * or an unknown string throws IllegalArgumentException because no constant has a null value.
     */
    public static ProductType fromValue(String value) {
        for (ProductType productType : values()) {
            if (Objects.equals(productType.serverValue, value)) {
                return productType;
            }
        }
        throw new IllegalArgumentException(ValueUtils.concat("Unrecognized product type : ", value));
    }

    /**
     * Lowercases with the English locale before the lookup, so "PARQUET" gives PARQUET, and turns
     * the exception for null or unknown input into DEFAULT.
     */
    public static ProductType safeFromValue(String value) {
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
