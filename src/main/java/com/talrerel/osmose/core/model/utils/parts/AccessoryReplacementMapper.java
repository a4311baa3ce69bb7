package com.talrerel.osmose.core.model.utils.parts;

import app.callbacks.Transform1;

/**
 * Maps an {@link AccessoryReplacement} with one of the mapping functions of
 * {@link AccessoryOperations}, chosen by {@link #selector}.
 */
public final class AccessoryReplacementMapper implements Transform1 {
  public final int selector;

  public AccessoryReplacementMapper(int selector) {
    this.selector = selector;
  }

  @Override
  public final Object call(Object obj) {
    AccessoryReplacement replacement = (AccessoryReplacement) obj;
    switch (this.selector) {
      case 0:
        return AccessoryOperations.mapReplacement(replacement);
      default:
        return AccessoryOperations.mapReplacementAlternate(replacement);
    }
  }
}
