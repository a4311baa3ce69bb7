/*
 * Resolves the dimension ranges, defaults and door sizes of a parametric furniture from values
 * read from the database, filling each missing value from the catalog's configuration. The
 * constructor reads the catalog's configuration once and fills the classic depth, height and width
 * fields and the door sizes from data or, failing that, from that parent. It then fills each
 * optissime field from data or from this object's own classic value, never from the parent's
 * optissime value, so the classic fields must be assigned first. ParametricTempData is the mutable
 * holder of raw values, and mergeWith copies a built configuration back into it.
 */
package com.talrerel.osmose.core.model.objects.server;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The dimension ranges and defaults of a parametric furniture (classic and "optissime" layouts),
 * and the door sizes; a furniture's missing values come from its catalog's.
 */
public class ParametricConfiguration implements Serializable {
  public final BigDecimal depthDefault;
  public final BigDecimal depthMax;
  public final BigDecimal depthMin;
  public final BigDecimal heightDefault;
  public final BigDecimal heightMax;
  public final BigDecimal heightMin;
  public final BigDecimal widthDefault;
  public final BigDecimal widthMax;
  public final BigDecimal widthMin;
  public final BigDecimal optissimeDepthDefault;
  public final BigDecimal optissimeDepthMax;
  public final BigDecimal optissimeDepthMin;
  public final BigDecimal optissimeHeightDefault;
  public final BigDecimal optissimeHeightMax;
  public final BigDecimal optissimeHeightMin;
  public final BigDecimal optissimeWidthDefault;
  public final BigDecimal optissimeWidthMax;
  public final BigDecimal optissimeWidthMin;
  public final BigDecimal doorMaximumSize;
  public final BigDecimal doorMinimumSize;

  /**
   * data is dereferenced on every line, so it must not be null; a field stays null when neither
   * data nor the parent supplies it.
   */
  public ParametricConfiguration(final ParametricTempData data, final Catalog catalog) {
    // With no catalog, or a catalog without a configuration, every fallback below is null and the
    // fields come from data alone.
    final ParametricConfiguration parent = catalog == null ? null : catalog.parametricConfiguration();
    depthDefault = or(data.depthDefault, parent == null ? null : parent.depthDefault);
    depthMax = or(data.depthMax, parent == null ? null : parent.depthMax);
    depthMin = or(data.depthMin, parent == null ? null : parent.depthMin);
    heightDefault = or(data.heightDefault, parent == null ? null : parent.heightDefault);
    heightMax = or(data.heightMax, parent == null ? null : parent.heightMax);
    heightMin = or(data.heightMin, parent == null ? null : parent.heightMin);
    // The temp data field widtDefault feeds widthDefault here, and mergeWith writes widthDefault
    // back into that same field.
    widthDefault = or(data.widtDefault, parent == null ? null : parent.widthDefault);
    widthMax = or(data.widthMax, parent == null ? null : parent.widthMax);
    widthMin = or(data.widthMin, parent == null ? null : parent.widthMin);
    // The optissime layout uses the classic values unless it has its own.
    optissimeDepthDefault = or(data.optissimeDepthDefault, depthDefault);
    // Example: data.optissimeDepthMax and data.depthMax null and parent.depthMax 800 give depthMax
    // 800, then optissimeDepthMax 800, even when the parent's optissimeDepthMax is 600.
    optissimeDepthMax = or(data.optissimeDepthMax, depthMax);
    optissimeDepthMin = or(data.optissimeDepthMin, depthMin);
    optissimeHeightDefault = or(data.optissimeHeightDefault, heightDefault);
    optissimeHeightMax = or(data.optissimeHeightMax, heightMax);
    optissimeHeightMin = or(data.optissimeHeightMin, heightMin);
    optissimeWidthDefault = or(data.optissimeWidthDefault, widthDefault);
    optissimeWidthMax = or(data.optissimeWidthMax, widthMax);
    optissimeWidthMin = or(data.optissimeWidthMin, widthMin);
    // The door sizes fall back only to the parent, as the classic dimensions do.
    doorMaximumSize = or(data.doorMaximumSize, parent == null ? null : parent.doorMaximumSize);
    doorMinimumSize = or(data.doorMinimumSize, parent == null ? null : parent.doorMinimumSize);
  }

  /**
   * Returns value when it is not null and otherwise fallback, so two nulls give null; for example
   * or(null, 5) is 5 and or(3, 5) is 3.
   */
  private static BigDecimal or(final BigDecimal value, final BigDecimal fallback) {
    return value != null ? value : fallback;
  }

  /** The values read from the database. */
  public static class ParametricTempData implements Serializable {
    public BigDecimal depthDefault;
    public BigDecimal depthMax;
    public BigDecimal depthMin;
    public BigDecimal heightDefault;
    public BigDecimal heightMax;
    public BigDecimal heightMin;
    public BigDecimal widtDefault;
    public BigDecimal widthMax;
    public BigDecimal widthMin;
    public BigDecimal optissimeDepthDefault;
    public BigDecimal optissimeDepthMax;
    public BigDecimal optissimeDepthMin;
    public BigDecimal optissimeHeightDefault;
    public BigDecimal optissimeHeightMax;
    public BigDecimal optissimeHeightMin;
    public BigDecimal optissimeWidthDefault;
    public BigDecimal optissimeWidthMax;
    public BigDecimal optissimeWidthMin;
    public BigDecimal doorMaximumSize;
    public BigDecimal doorMinimumSize;

    /** Takes the values of the configuration (for a copy of its furniture). */
    public void mergeWith(final ParametricConfiguration configuration) {
      // A null configuration leaves every value as it was.
      if (configuration == null) return;
      // Every field is overwritten, nulls included, so values set before the call are lost.
      // Because a built configuration already holds its catalog's fallbacks, the copy carries them
      // as its own values.
      depthDefault = configuration.depthDefault;
      depthMax = configuration.depthMax;
      depthMin = configuration.depthMin;
      heightDefault = configuration.heightDefault;
      heightMax = configuration.heightMax;
      heightMin = configuration.heightMin;
      widtDefault = configuration.widthDefault;
      widthMax = configuration.widthMax;
      widthMin = configuration.widthMin;
      optissimeDepthDefault = configuration.optissimeDepthDefault;
      optissimeDepthMax = configuration.optissimeDepthMax;
      optissimeDepthMin = configuration.optissimeDepthMin;
      optissimeHeightDefault = configuration.optissimeHeightDefault;
      optissimeHeightMax = configuration.optissimeHeightMax;
      optissimeHeightMin = configuration.optissimeHeightMin;
      optissimeWidthDefault = configuration.optissimeWidthDefault;
      optissimeWidthMax = configuration.optissimeWidthMax;
      optissimeWidthMin = configuration.optissimeWidthMin;
      doorMaximumSize = configuration.doorMaximumSize;
      doorMinimumSize = configuration.doorMinimumSize;
    }
  }
}
