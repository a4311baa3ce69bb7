/*
 * Search Field for a project, identified by an int position on top of the Field base data. The
 * only factory passes null numeric bounds, and isValid checks a value against whatever bounds the
 * base holds. Equality, hashing and ordering each add position to the base behaviour.
 */
package com.talrerel.osmose.core.model.objects.runtime.search.generic.projects;

import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;
import com.talrerel.osmose.core.model.enums.project.SearchField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Field;

import java.math.BigDecimal;

import app.util2.CommonUtils;

public final class ProjectField extends Field<SearchField> {
    private final int position;

    private ProjectField(
            FieldType type, FieldSearchType searchType,
            int position, SearchField predefinedSearchField,
            BigDecimal numericMinValue, BigDecimal numericMaxValue
    ) {
        super(type, searchType, predefinedSearchField, numericMinValue, numericMaxValue);
        this.position = position;
    }

    public static ProjectField from(
            FieldType type, FieldSearchType searchType,
            int position, SearchField predefinedSearchField
    ) {
        return new ProjectField(
                type, searchType, position, predefinedSearchField, null, null
        );
    }

    /**
     * Both bounds are inclusive and a null bound is open. With min 10 and max 20, the values 10
     * and 20 pass, while 9 and 21 fail. value must be non-null whenever a bound is set, because
     * BigDecimal.compareTo throws on null.
     */
    public boolean isValid(BigDecimal value) {
        if (numericMinValue != null && numericMinValue.compareTo(value) > 0) {
            return false;
        }

        if (numericMaxValue != null && numericMaxValue.compareTo(value) < 0) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        ProjectField that = (ProjectField) o;
        if (!CommonUtils.equalsNullable(position, that.position)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return CommonUtils.combineHash(super.hashCode(), position);
    }

    /**
     * Orders by position first, so position 2 sorts before position 5 whatever the predefined
     * data. other must be a ProjectField or the cast throws.
     */
    @Override
    public int compareTo(Field<SearchField> other) {
        int compared = CommonUtils.compareNullable(position, ((ProjectField) other).position);
        if (compared == 0) compared = comparePredefinedData(other);

        return compared;
    }
}
