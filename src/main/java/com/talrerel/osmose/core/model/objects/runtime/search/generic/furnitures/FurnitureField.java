/*
 * Adapts a ProductSheetField into a search Field. The constructor copies the sheet field's type,
 * search type and predefined search field into the Field base, and keeps the sheet field for
 * equality, hashing and ordering. Both factories lead to the private constructor; the one-argument
 * form leaves the numeric bounds null.
 */
package com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures;

import com.talrerel.osmose.core.model.enums.furniture.SearchField;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Field;
import com.talrerel.osmose.core.model.objects.server.ProductSheetField;

import java.math.BigDecimal;

import app.util2.CommonUtils;

public final class FurnitureField extends Field<SearchField> {
    public final ProductSheetField productSheetField;

    /**
     * productSheetField must not be null, because its accessors are called before anything is
     * stored.
     */
    private FurnitureField(
            ProductSheetField productSheetField,
            BigDecimal numericMinValue, BigDecimal numericMaxValue
    ) {
        super(
                productSheetField.type(), productSheetField.searchType(),
                productSheetField.predefinedSearchField(),
                numericMinValue, numericMaxValue
        );

        this.productSheetField = productSheetField;
    }

    public static FurnitureField from(
            ProductSheetField productSheetField,
            BigDecimal numericMinValue, BigDecimal numericMaxValue
    ) {
        return new FurnitureField(productSheetField, numericMinValue, numericMaxValue);
    }

    public static FurnitureField from(ProductSheetField field) {
        return new FurnitureField(field, null, null);
    }

    @Override
    public boolean equals(Object o) {
        // The cast below assumes super.equals only returns true when o is a FurnitureField;
        // equality then also requires the same sheet field.
        if (!super.equals(o)) return false;
        FurnitureField that = (FurnitureField) o;
        if (!productSheetField.equals(that.productSheetField)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return CommonUtils.combineHash(super.hashCode(), productSheetField);
    }

    /**
     * other is cast to FurnitureField, so comparing against another Field subclass throws
     * ClassCastException. When the sheet fields tie, the order falls back to
     * comparePredefinedData.
     */
    @Override
    public int compareTo(Field<SearchField> other) {
        int compared = CommonUtils.compareNullable(
                productSheetField, ((FurnitureField) other).productSheetField
        );
        if (compared == 0) compared = comparePredefinedData(other);

        return compared;
    }
}
