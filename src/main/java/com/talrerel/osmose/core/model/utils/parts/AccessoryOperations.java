package com.talrerel.osmose.core.model.utils.parts;

import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.server.Accessory;

/** The two sides of an {@link AccessoryReplacement}. */
public final class AccessoryOperations {
  private AccessoryOperations() {
  }

  /** The modifiable that takes the place. */
  public static Modifiable mapReplacement(final AccessoryReplacement replacement) {
    return replacement.newModifiable;
  }

  /** The accessory that held the place, or null. */
  public static Accessory mapReplacementAlternate(final AccessoryReplacement replacement) {
    return replacement.oldAccessory;
  }
}
