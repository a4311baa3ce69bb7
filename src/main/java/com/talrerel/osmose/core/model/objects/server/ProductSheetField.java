/*
 * Describes one product sheet field: its type, display name, icon, units and how it is searched.
 * Built from a ProductSheetFieldTempData holder, it derives two search labels once at construction
 * and serves them through searchName(boolean). Equality and hashing combine the id with the
 * predefined search field, and ordering lets position decide among fields that differ.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.fields.FieldSearchType;
import com.talrerel.osmose.core.model.enums.fields.FieldType;
import com.talrerel.osmose.core.model.enums.furniture.SearchField;

import java.io.Serializable;

import app.core.ValueUtils;
import app.util2.CommonUtils;

public class ProductSheetField implements Serializable, Comparable<ProductSheetField> {

    private final long id;
    private final FieldType type;
    private final String name;
    private final int position;
    private final String icon;
    private final String units;
    private final SearchField predefinedSearchField;
    private final FieldSearchType searchType;
    private final String searchName;
    private final String searchNameWithUnits;

    public ProductSheetField(final ProductSheetFieldTempData tempData) {
        id = tempData.id;
        type = tempData.type;
        name = tempData.name;
        position = tempData.position;
        icon = tempData.icon;
        units = tempData.units;
        predefinedSearchField = tempData.predefinedSearchField;
        searchType = tempData.searchType;
        // Without an explicit search name the display name is used, so searchName(false) then
        // equals name().
        searchName = (tempData.searchName != null) ? tempData.searchName : name;

        // Starts from searchName and passes " (", units and ")" to ValueUtils.appendThree; null or
        // empty units add nothing, so both labels are then identical.
        final StringBuilder sb = new StringBuilder(searchName);
        if (units != null && !units.isEmpty()) ValueUtils.appendThree(sb, " (", units, ")");
        searchNameWithUnits = sb.toString();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if ((o == null) || (o.getClass() != ProductSheetField.class)) return false;
        final ProductSheetField other = (ProductSheetField) o;
        if (!CommonUtils.equalsNullable(id, other.id)) return false;
        // Position is part of equals but not of hashCode; equal objects still share a hash because
        // the hash uses a subset of the compared fields.
        if (!CommonUtils.equalsNullable(position, other.position)) return false;
        if (!CommonUtils.equalsNullable(predefinedSearchField, other.predefinedSearchField)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int h = 0;
        h = CommonUtils.combineHash(h, id);
        h = CommonUtils.combineHash(h, predefinedSearchField);
        return h;
    }

    @Override
    public int compareTo(final ProductSheetField o) {
        // Compares id, then predefinedSearchField; if either differs, position is checked first,
        // so a field at position 1 sorts before one at position 4 regardless of id. When id and
        // search field match, the result is 0 whatever the positions.
        int c = CommonUtils.compareNullable(this.id, o.id);
        if (c == 0) c = CommonUtils.compareNullable(this.predefinedSearchField, o.predefinedSearchField);
        if (c != 0) {
            final int s = CommonUtils.compareNullable(this.position, o.position);
            if (s != 0) return s;
        }
        return c;
    }

    public final String icon() {
        return icon;
    }

    public final long id() {
        return id;
    }

    public final String name() {
        return name;
    }

    public final SearchField predefinedSearchField() {
        return predefinedSearchField;
    }

    public final String searchName(final boolean withUnits) {
        return withUnits ? searchNameWithUnits : searchName;
    }

    public final FieldSearchType searchType() {
        return searchType;
    }

    public final FieldType type() {
        return type;
    }

    public final String units() {
        return units;
    }

    /**
     * Mutable holder carrying values into the constructor; a null searchName makes the field fall
     * back to name.
     */
    public static class ProductSheetFieldTempData {
        public long id;
        public FieldType type;
        public String name;
        public int position;
        public String icon;
        public String units;
        public SearchField predefinedSearchField;
        public FieldSearchType searchType;
        public String searchName;

        public ProductSheetFieldTempData() {
        }
    }
}
