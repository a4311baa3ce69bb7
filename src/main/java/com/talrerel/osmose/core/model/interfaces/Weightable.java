package com.talrerel.osmose.core.model.interfaces;

import java.math.BigDecimal;

/** An item with a weight. */
public interface Weightable {
  BigDecimal weight();
}
