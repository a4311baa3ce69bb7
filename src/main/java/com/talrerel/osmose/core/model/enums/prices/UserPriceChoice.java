package com.talrerel.osmose.core.model.enums.prices;

/** Whether the user's own price settings (display, coefficient) apply. */
public enum UserPriceChoice {
  DISABLED(false),
  ENABLED(true);

  public final boolean isEnabled;

  UserPriceChoice(final boolean isEnabled) {
    this.isEnabled = isEnabled;
  }
}
