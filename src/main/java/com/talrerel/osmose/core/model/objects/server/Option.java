/*
 * Models a priced option whose raw values are fixed at construction, plus price and ecotax
 * overrides that can be set and later cleared. Each accessor taking a defaultValue falls back to
 * it when the stored value is null. Price and ecotax check the override first, then the raw value,
 * then the default. Identity, hashing and ordering use the id only.
 */
package com.talrerel.osmose.core.model.objects.server;

import java.io.Serializable;
import java.math.BigDecimal;

import app.util2.CommonUtils;

public class Option implements Comparable<Option>, Serializable {
  /** Option id to refer to none of the existing options of a particular type. */
  public static final long NO_OPTION_ID = -1;
  /** Option id to refer to the current option in use. */
  public static final long CURRENT_OPTION_ID = -2;
  /**
   * Raw values are public and never include the overrides; use price(...) or ecotax(...) to see a
   * modification.
   */
  public final BigDecimal rawPrice;
  public final BigDecimal rawEcotax;
  public final BigDecimal rawVat;
  public final String rawEcomobilierCode;
  public final BigDecimal rawEcomobilier;
  public final BigDecimal rawCostPrice;
  public final BigDecimal rawPromoPrice;
  public final String reference;
  public final String externalReference;
  public final String name;
  public final String url;
  // Locked attributes
  private final long id;
  // Dynamic attributes
  private BigDecimal modifiedPrice;
  private BigDecimal modifiedEcotax;

  public Option(
      final long id,
      final BigDecimal price,
      final BigDecimal ecotax,
      final BigDecimal vat,
      final String ecomobilierCode,
      final BigDecimal ecomobilier,
      final BigDecimal costPrice,
      final BigDecimal promoPrice,
      final String reference,
      final String externalReference,
      final String name,
      final String url) {
    this.id = id;
    this.rawPrice = price;
    this.rawEcotax = ecotax;
    this.rawVat = vat;
    this.rawEcomobilierCode = ecomobilierCode;
    this.rawEcomobilier = ecomobilier;
    this.rawCostPrice = costPrice;
    this.rawPromoPrice = promoPrice;
    this.reference = reference;
    this.externalReference = externalReference;
    this.name = name;
    this.url = url;
  }

  @SuppressWarnings("SimplifiableIfStatement")
  @Override
  public boolean equals(final Object o) {
    if (o == null || o.getClass() != Option.class) return false;
    final Option option = (Option) o;
    return this.id == option.id;
  }

  @Override
  public int hashCode() {
    return CommonUtils.combineHash(0, id);
  }

  @Override
  public String toString() {
    // Shows the raw price, not any override: id 7, reference "A1" and rawPrice 12.50 give "7, A1,
    // 12.50".
    return this.id + ", " + this.reference + ", " + this.rawPrice;
  }

  @Override
  public int compareTo(final Option o) {
    return CommonUtils.compareNullable(id, o.id);
  }

  public BigDecimal costPrice(final BigDecimal defaultValue) {
    return (rawCostPrice != null) ? rawCostPrice : defaultValue;
  }

  public BigDecimal ecomobilier(final BigDecimal defaultValue) {
    return (rawEcomobilier != null) ? rawEcomobilier : defaultValue;
  }

  public String ecomobilierCode(final String defaultValue) {
    return (rawEcomobilierCode != null) ? rawEcomobilierCode : defaultValue;
  }

  public BigDecimal ecotax(final BigDecimal defaultValue) {
    // After modifyEcotax(2) this returns 2 even if rawEcotax is 1; after resetModifications it
    // returns rawEcotax, or defaultValue if that is null too.
    if (modifiedEcotax != null) return modifiedEcotax;
    else if (rawEcotax != null) return rawEcotax;
    else return defaultValue;
  }

  public String externalReference() {
    return this.externalReference;
  }

  public void modifyEcotax(final BigDecimal ecotax) {
    // Passing null removes the override, just as resetModifications does.
    this.modifiedEcotax = ecotax;
  }

  public void modifyPrice(final BigDecimal price) {
    this.modifiedPrice = price;
  }

  public String name(final String defaultValue) {
    return (this.name != null) ? this.name : defaultValue;
  }

  public BigDecimal price(final BigDecimal defaultValue) {
    // Example: rawPrice 100 with modifyPrice(80) gives 80; with no override and rawPrice null,
    // price(50) returns 50.
    if (modifiedPrice != null) return modifiedPrice;
    else if (rawPrice != null) return rawPrice;
    else return defaultValue;
  }

  /**
   * Unlike the other getters, this takes no default and returns null when no promo price was
   * given.
   */
  public BigDecimal promoPrice() {
    return rawPromoPrice;
  }

  public String reference(final String defaultValue) {
    return (this.reference != null) ? this.reference : defaultValue;
  }

  /**
   * Final, so subclasses cannot skip clearing either override.
   */
  public final void resetModifications() {
    this.modifiedPrice = null;
    this.modifiedEcotax = null;
  }

  public String url(final String defaultValue) {
    return (this.url != null) ? this.url : defaultValue;
  }

  public BigDecimal vat(final BigDecimal defaultValue) {
    return (rawVat != null) ? rawVat : defaultValue;
  }
}
