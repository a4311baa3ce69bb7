package com.talrerel.osmose.core.model.enums.prices;

/** Whether a price includes the taxes (VAT). */
public enum TaxMode {
  WITH_TAX("ttc"),
  WITHOUT_TAX("ht");

  public final String serverValue;

  TaxMode(final String serverValue) {
    this.serverValue = serverValue;
  }

  /** The mode of the server value ("ttc" or "ht"); any other value means with taxes. */
  public static TaxMode fromValue(final String value) {
    return WITHOUT_TAX.serverValue.equalsIgnoreCase(value) ? WITHOUT_TAX : WITH_TAX;
  }

  /** The mode of a "stored with taxes" flag. */
  public static TaxMode fromValue(final boolean withTaxes) {
    return withTaxes ? WITH_TAX : WITHOUT_TAX;
  }

  public String serverValue() {
    return serverValue;
  }
}
