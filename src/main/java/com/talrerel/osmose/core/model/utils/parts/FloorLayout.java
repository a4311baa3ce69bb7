package com.talrerel.osmose.core.model.utils.parts;

import app.model.furniture.ProductType;

import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.math.BigDecimal;

/** Floors (tiles, parquet, rolls) whose layout the application generates from the room's surface. */
public final class FloorLayout {
  /** Extra tiles ordered on top of the exact count, for cuts and breakage (10 %). */
  public static final BigDecimal EXTRA_TILES_FACTOR = new BigDecimal("1.1");

  private FloorLayout() {
  }

  /** Whether the configuration is a floor whose layout is generated. */
  public static boolean usesFloorLayoutGeneration(final Configuration configuration) {
    if (!ModelConfiguration.isFloorLayoutGenerationEnabled || configuration == null || !configuration.hasFurniture()) {
      return false;
    }
    final ProductType type = configuration.furniture().productType();
    return type != null && type.needsLayoutGeneration;
  }
}
