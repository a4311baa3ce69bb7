package com.talrerel.osmose.core.model.enums.cart;

/** The fields of the form filled before sending a cart, each in its category. */
public enum SenderFormField {
  FIRST_NAME(SenderFormCategory.NAME, false),
  LAST_NAME(SenderFormCategory.NAME, false),
  EMAIL(SenderFormCategory.EMAIL, false),
  PHONE(SenderFormCategory.PHONE, false),
  STREET(SenderFormCategory.ADDRESS, false),
  ZIPCODE(SenderFormCategory.ADDRESS, false),
  CITY(SenderFormCategory.ADDRESS, false),
  PROJECT_NAME(SenderFormCategory.PROJECT, false),
  ROOM_SURFACE(SenderFormCategory.ROOM, true),
  STORE(SenderFormCategory.STORE, false),
  STORE_NAME(SenderFormCategory.STORE, false),
  STORE_MANAGER_NAME(SenderFormCategory.STORE, false);

  public final SenderFormCategory category;
  /** Whether the field holds a number (else a text). */
  public final boolean isNumeric;

  SenderFormField(final SenderFormCategory category, final boolean isNumeric) {
    this.category = category;
    this.isNumeric = isNumeric;
  }

  /** Whether the value is picked from a list (the store chooser) rather than typed. */
  public boolean isPredefinedList() {
    return this == STORE;
  }
}
