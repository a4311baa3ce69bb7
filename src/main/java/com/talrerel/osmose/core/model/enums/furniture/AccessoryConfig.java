package com.talrerel.osmose.core.model.enums.furniture;

import java.io.Serializable;

/** Whether the accessories of a furniture's assembly can be chosen (it offers some). */
public final class AccessoryConfig implements Serializable {
  public final boolean isConfigurable;

  public AccessoryConfig(final boolean isConfigurable) {
    this.isConfigurable = isConfigurable;
  }

  /** The configuration of an assembly offering that many accessories. */
  public static AccessoryConfig from(final int accessoryCount) {
    return new AccessoryConfig(accessoryCount > 0);
  }
}
