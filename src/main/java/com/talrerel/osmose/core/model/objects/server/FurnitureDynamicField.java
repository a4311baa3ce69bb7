/*
 * Holds one value of a furniture's dynamic field, either text or numeric, keyed by its own id. The
 * field definition (name, icon, type, units) comes from a ProductSheetField attached later through
 * setLinkedItem. icon, name, isNumeric, valueAsString and compareTo all read that linked item, so
 * it must be set before any of them is called.
 */
package com.talrerel.osmose.core.model.objects.server;

import com.talrerel.osmose.core.model.enums.fields.FieldType;

import java.io.Serializable;
import java.math.BigDecimal;

import app.util2.CommonUtils;
import app.util2.TextUtils2;

public class FurnitureDynamicField implements Serializable, Comparable<FurnitureDynamicField> {

	private final long id;
	private final long furnitureId;
	private final long dynamicFieldItemId;
	private ProductSheetField linkedItem;
	private final String textValue;
	private final BigDecimal numericValue;

	public FurnitureDynamicField(final FurnitureDynamicFieldTempData data) {
		this.id = data.id;
		this.furnitureId = data.furnitureId;
		this.dynamicFieldItemId = data.dynamicFieldItemId;
		this.textValue = data.textValue;
		this.numericValue = data.numericValue;
	}

	@Override
	public boolean equals(Object obj) {
		return obj == this || (obj != null && obj.getClass() == FurnitureDynamicField.class && ((FurnitureDynamicField) obj).id == id);
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash = CommonUtils.combineHash(hash, id);

		return hash;
	}

	public final String icon() {
		return this.linkedItem.icon();
	}

	public final boolean isNumeric() {
		return linkedItem.type().equals(FieldType.NUMERIC);
	}

	public final String name() {
		return this.linkedItem.name();
	}

	/**
	 * NUMERIC formats numericValue together with the units through TextUtils2. TEXT appends a
	 * space and the units to the text and treats null text as empty, so null text with units kg
	 * gives " kg". Any other type throws IllegalArgumentException.
	 */
	public final String valueAsString() {
		switch (this.linkedItem.type()) {
			case NUMERIC:
				return TextUtils2.formatDecimal(this.numericValue, this.linkedItem.units(), 2);
			case TEXT: {
				final String units = this.linkedItem.units();
				final StringBuilder builder = new StringBuilder(this.textValue != null ? this.textValue : "");
				if (units != null) {
					builder.append(" ");
					builder.append(units);
				}
				return builder.toString();
			}
			default:
				throw new IllegalArgumentException("Unsupported item type : " + this.linkedItem.type());
		}
	}

	/**
	 * Orders by the linked field definitions, not by value or id.
	 */
	@Override
	public int compareTo(FurnitureDynamicField other) {
		return CommonUtils.compareNullable(this.linkedItem, other.linkedItem);
	}

	public final long dynamicFieldId() {
		return this.dynamicFieldItemId;
	}

	public final long furnitureId() {
		return this.furnitureId;
	}

	public final void setLinkedItem(ProductSheetField linkedItem) {
		this.linkedItem = linkedItem;
	}

	public static class FurnitureDynamicFieldTempData {

		public long id;
		public long furnitureId;
		public long dynamicFieldItemId;
		public String textValue;
		public BigDecimal numericValue;
	}
}
