package com.talrerel.osmose.core.model.utils;

import com.talrerel.osmose.core.model.interfaces.Optionable;
import com.talrerel.osmose.core.model.interfaces.Weightable;

import java.math.BigDecimal;
import java.util.List;

/** Weights of several items. */
public final class WeightUtils {
  private WeightUtils() {
  }

  /** The sum of the weights of the items that have one (items without weight count for none). */
  public static BigDecimal weightSum(final List<? extends Optionable> items) {
    BigDecimal total = BigDecimal.ZERO;
    for (final Optionable item : items) {
      if (item instanceof Weightable) {
        final BigDecimal weight = ((Weightable) item).weight();
        if (weight != null) total = total.add(weight);
      }
    }
    return total;
  }
}
