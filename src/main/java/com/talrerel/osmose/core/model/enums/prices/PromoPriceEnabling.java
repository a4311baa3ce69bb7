package com.talrerel.osmose.core.model.enums.prices;

/** Whether promo prices replace the regular ones. */
public enum PromoPriceEnabling {
  DISABLED(false),
  ENABLED(true);

  public final boolean isEnabled;

  PromoPriceEnabling(final boolean isEnabled) {
    this.isEnabled = isEnabled;
  }
}
