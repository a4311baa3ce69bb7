/*
 * Holds a set of fields and tracks which of them currently have a value, split into predefined
 * fields (predefined non-null) and generic ones. Fields come in through add or addAll, which file
 * the activated ones. saveValue parses raw strings into a field, then either adds it or drops it
 * from both activated sets, depending on whether it is still active. Membership relies on Field
 * equality, which ignores entered values, so fields with equal type, searchType and predefined
 * count as one.
 */
package com.talrerel.osmose.core.model.objects.runtime.search.generic;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.util2.CommonUtils;

/** Bean holding several {@link Field} instances and some convenience methods. */
public abstract class Search<FIELD extends Field> implements Serializable {

    /**
     * An empty string means no value and becomes null. Any other string goes to the BigDecimal
     * constructor, which throws NumberFormatException on malformed input.
     */
    private BigDecimal optNumber(String string) {
        return (string.isEmpty() ? null : new BigDecimal(string));
    }

    private String optString(String string) {
        return (string.isEmpty() ? null : string);
    }

    private final Set<FIELD> activatedGenericFields = new HashSet<>();
    private final Set<FIELD> activatedPredefinedFields = new HashSet<>();
    private final HashSet<FIELD> allFields = new HashSet<>();

    public final Set<FIELD> activatedGenericFields() {
        return activatedGenericFields;
    }

    public final Set<FIELD> activatedPredefinedFields() {
        return activatedPredefinedFields;
    }

    /** All fields managed by this search. */
    public final HashSet<FIELD> allFields() {
        return allFields;
    }

    /**
     * A field that is not active is recorded only in allFields and is not removed from the
     * activated sets. HashSet.add leaves an equal element already present in place.
     */
    public final void add(FIELD field) {
        allFields.add(field);
        if (field.isSearchActivated()) {
            if (field.predefined != null) {
                activatedPredefinedFields.add(field);
            } else {
                activatedGenericFields.add(field);
            }
        }
    }

    public final void addAll(Collection<? extends FIELD> fields) {
        for (FIELD field : fields) {
            this.add(field);
        }
    }

    /** @return <code>true</code> if some fields are activated. */
    public final boolean isActivated() {
        return !activatedGenericFields.isEmpty() || !activatedPredefinedFields.isEmpty();
    }

    /**
     * Removes all fields from this search.
     *
     * @see Field#reset()
     */
    public final void reset() {
        // Clears each field's values before emptying the sets, so field objects still held
        // elsewhere come back blank.
        activatedGenericFields.clear();
        activatedPredefinedFields.clear();
        for (FIELD field : allFields) {
            field.reset();
        }
        allFields.clear();
    }

    /**
     * Saves value in given field.
     *
     * @see Field#isSearchActivated()
     */
    public final void saveValue(FIELD field, String... values) {
        // The value count is checked before anything is written. For example, MINMAX NUMERIC with
        // ("", "100") gives min null and max 100, so the field counts as active. A DISABLED field
        // throws.
        switch (field.searchType) {
            case CONTAINS:
                if (values.length != 1) {
                    throw new IllegalArgumentException(
                            "Expected 1 value, found "
                                    + values.length
                                    + " for "
                                    + field.searchType);
                }
                switch (field.type) {
                    case NUMERIC:
                        field.numericMainValue = this.optNumber(values[0]);
                        break;
                    case TEXT:
                        field.textMainValue = this.optString(values[0]);
                        break;
                    default:
                        // Nothing to do
                }
                break;
            case MINMAX:
                if (values.length != 2) {
                    throw new IllegalArgumentException(
                            "Expected 2 value, found "
                                    + values.length
                                    + " for "
                                    + field.searchType);
                }
                switch (field.type) {
                    case NUMERIC:
                        field.numericMinValue = this.optNumber(values[0]);
                        field.numericMaxValue = this.optNumber(values[1]);
                        break;
                    case TEXT:
                        field.textMinValue = this.optString(values[0]);
                        field.textMaxValue = this.optString(values[1]);
                        break;
                    default:
                        // Nothing to do
                }
                break;
            case DISABLED:
                throw new IllegalArgumentException("Cannot save value of disabled field !");
            default:
                throw new IllegalArgumentException("Unsupported search type : " + field.searchType);
        }
        // Re-adding also puts the field in allFields. A field whose values were all cleared leaves
        // both activated sets but stays in allFields.
        if (field.isSearchActivated()) {
            this.add(field);
        } else {
            this.activatedGenericFields.remove(field);
            this.activatedPredefinedFields.remove(field);
        }
    }

    public final int stateHashCode() {
        int result = 0;
        ArrayList<FIELD> fields;
        fields = new ArrayList<>(this.allFields);
        // Sorting with the fields' compareTo gives an order that does not depend on HashSet
        // iteration, so equal states give equal hashes.
        Collections.sort(fields);
        for (Field field : fields) {
            result = CommonUtils.combineHash(result, field.stateHashCode());
        }
        return result;
    }
}
