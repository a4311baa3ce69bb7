package com.talrerel.osmose.core.model.enums.prices;

/** How the application shows prices: with their ecotax and price details, or without. */
public enum PriceDisplayFormat {
  DEFAULT(true, true),
  WITHOUT_ECOTAX(false, false);

  /** Whether the ecotax is shown beside the price. */
  public final boolean showsEcotax;
  /** Whether the datasheet opens the price details when its price is touched. */
  public final boolean priceDetailPopupOnDatasheet;

  PriceDisplayFormat(final boolean showsEcotax, final boolean priceDetailPopupOnDatasheet) {
    this.showsEcotax = showsEcotax;
    this.priceDetailPopupOnDatasheet = priceDetailPopupOnDatasheet;
  }
}
