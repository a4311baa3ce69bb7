/*
 * Base for one search criterion that holds either a single "contains" value or a min/max range, as
 * numbers or as text. Which of the six value slots count depends on searchType and type, and
 * isSearchActivated checks only those slots. Identity (equals and hashCode) covers type,
 * searchType and predefined and leaves out the entered values. stateHashCode hashes those values
 * separately, so a containing Search can detect when they change.
 */
package com.talrerel.osmose.core.model.objects.runtime.search.generic;

import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;

import java.io.Serializable;
import java.math.BigDecimal;

import app.util2.CommonUtils;

/**
 * A search field.
 *
 * <p>Depending on {@link #searchType} and {@link #type}, only some values might be used
 */
public abstract class Field<PREDEFINED extends Enum>
    implements Comparable<Field<PREDEFINED>>, Serializable {

    /** Contains search */
    public BigDecimal numericMainValue;

    /** Min/max search : max value */
    public BigDecimal numericMaxValue;

    /** Min/max search : min value */
    public BigDecimal numericMinValue;

    /** Contains search */
    public String textMainValue;

    /** Min/max search : max value */
    public String textMaxValue;

    /** Min/max search : min value */
    public String textMinValue;

    public final FieldType type;

    public final FieldSearchType searchType;

    /**
     * When null, the field is generic; Search files activated fields by whether this is null.
     */
    public final PREDEFINED predefined;

    public final BigDecimal minAvailableValue;

    public final BigDecimal maxAvailableValue;

    public Field(
            FieldType type,
            FieldSearchType searchType,
            PREDEFINED predefined,
            BigDecimal minAvailableValue,
            BigDecimal maxAvailableValue) {
        this.type = type;
        this.searchType = searchType;
        this.predefined = predefined;
        this.minAvailableValue = minAvailableValue;
        this.maxAvailableValue = maxAvailableValue;
    }

    /**
     * Orders first by whether predefined is set, then by enum ordinal. The ordinal step runs only
     * when presence compared equal and this side is non-null, so o.predefined is non-null there as
     * well.
     */
    public final int comparePredefinedData(Field<PREDEFINED> o) {
        int result = 0;
        result = CommonUtils.compareNullable(predefined != null, o.predefined != null);
        if (result == 0 && predefined != null) {
            result = CommonUtils.compareNullable(predefined.ordinal(), o.predefined.ordinal());
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Needs the exact same runtime class, so instances of two different subclasses are never
        // equal. Entered values are ignored.
        if (obj.getClass() != this.getClass()) return false;
        Field<?> that = (Field<?>) obj;
        if (!CommonUtils.equalsNullable(this.type, that.type)) return false;
        if (!CommonUtils.equalsNullable(this.searchType, that.searchType)) return false;
        if (!CommonUtils.equalsNullable(this.predefined, that.predefined)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = CommonUtils.combineHash(result, type);
        result = CommonUtils.combineHash(result, searchType);
        result = CommonUtils.combineHash(result, predefined);
        return result;
    }

    /**
     * Looks only at the slots that match the search mode. For example, MINMAX with NUMERIC and
     * only numericMinValue set is active, and a set textMainValue on that field does not count. A
     * type or searchType outside the handled cases throws.
     */
    public final boolean isSearchActivated() {
        switch (searchType) {
            case DISABLED:
                return false;
            case CONTAINS:
                switch (type) {
                    case NUMERIC:
                        return numericMainValue != null;
                    case TEXT:
                        return textMainValue != null;
                    default:
                        throw new IllegalArgumentException("Unsupported type : " + type);
                }
            case MINMAX:
                switch (type) {
                    case NUMERIC:
                        return numericMinValue != null || numericMaxValue != null;
                    case TEXT:
                        return textMinValue != null || textMaxValue != null;
                    default:
                        throw new IllegalArgumentException("Unsupported type : " + type);
                }
            default:
                throw new IllegalArgumentException("Unsupported search type : " + searchType);
        }
    }

    /**
     * Combines the six values in a fixed order and leaves out type, searchType and predefined, so
     * it changes exactly when an entered value changes.
     */
    public final int stateHashCode() {
        int result = 0;
        result = CommonUtils.combineHash(result, numericMainValue);
        result = CommonUtils.combineHash(result, numericMaxValue);
        result = CommonUtils.combineHash(result, numericMinValue);
        result = CommonUtils.combineHash(result, textMainValue);
        result = CommonUtils.combineHash(result, textMaxValue);
        result = CommonUtils.combineHash(result, textMinValue);
        return result;
    }

    /** Reset field value */
    public final void reset() {
        numericMainValue = null;
        numericMinValue = null;
        numericMaxValue = null;
        textMainValue = null;
        textMinValue = null;
        textMaxValue = null;
    }
}
