package com.talrerel.osmose.core.model.utils.parts;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.server.Accessory;

/**
 * A modifiable of the new configuration, with the accessory it replaces in the old one (null for
 * a new place).
 */
public final class AccessoryReplacement {
  public final Modifiable newModifiable;
  public final Accessory oldAccessory;

  public AccessoryReplacement(final Modifiable newModifiable, final Accessory oldAccessory) {
    this.newModifiable = newModifiable;
    this.oldAccessory = oldAccessory;
  }
}
