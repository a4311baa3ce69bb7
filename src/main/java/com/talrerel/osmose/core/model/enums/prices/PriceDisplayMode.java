package com.talrerel.osmose.core.model.enums.prices;

/** Whether an amount (ecotax, ecomobilier) is included in the displayed price. */
public enum PriceDisplayMode {
  INCLUDED,
  NOT_INCLUDED;

  /** INCLUDED unless the catalog says it is not. */
  public static PriceDisplayMode fromIncluded(final Boolean included) {
    return included == null || included ? INCLUDED : NOT_INCLUDED;
  }
}
