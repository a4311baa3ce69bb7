package com.talrerel.osmose.core.model.enums.furniture;

/**
 * What the user may do with the shades of a furniture's dressing: nothing (no dressing or no
 * choice), choose among shades, or also switch themes from the main shade button.
 */
public enum ShadeConfig {
  NO_CONFIG(false, false),
  SHADES_ONLY(true, false),
  SHADES_AND_THEMES(true, true);

  /** Whether shades can be chosen. */
  public final boolean isConfigurable;
  /** Whether the main shade (theme) button is shown. */
  public final boolean canDisplayMainShadeButton;

  ShadeConfig(final boolean isConfigurable, final boolean canDisplayMainShadeButton) {
    this.isConfigurable = isConfigurable;
    this.canDisplayMainShadeButton = canDisplayMainShadeButton;
  }

  /** The configuration of a dressing with that many shades and themes. */
  public static ShadeConfig from(final int shadeCount, final int themeCount) {
    if (shadeCount <= 0) return NO_CONFIG;
    return themeCount > 0 ? SHADES_AND_THEMES : SHADES_ONLY;
  }
}
