package com.talrerel.osmose.core.model.utils.parts;

/**
 * Whether a shade chosen for a zone is applied to the other zones that take it: as the zone says
 * (DEFAULT), always, or never. The forced modes apply everywhere, not only in the same module.
 */
public enum AutoApplyMode {
  DEFAULT(true, false),
  FORCE_AUTOAPPLY(false, false),
  FORCE_NO_AUTOAPPLY(false, false);

  /** Whether the zone's own settings decide. */
  public final boolean isDefault;
  /** With a forced mode, whether only the zones of the same module take the shade. */
  public final boolean sameModuleOnly;

  AutoApplyMode(final boolean isDefault, final boolean sameModuleOnly) {
    this.isDefault = isDefault;
    this.sameModuleOnly = sameModuleOnly;
  }

  /** Whether the shade is applied elsewhere, given the zone's own auto-apply setting. */
  public boolean autoApplies(final boolean zoneAutoApplies) {
    switch (this) {
      case FORCE_AUTOAPPLY:
        return true;
      case FORCE_NO_AUTOAPPLY:
        return false;
      default:
        return zoneAutoApplies;
    }
  }
}
