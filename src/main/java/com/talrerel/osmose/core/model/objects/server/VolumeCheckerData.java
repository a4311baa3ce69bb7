/*
 * Holds a volume's size and offset as six immutable decimals, built from a mutable temp-data
 * holder and read back as float vectors.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.geometry.Vector32;

import java.io.Serializable;
import java.math.BigDecimal;

public class VolumeCheckerData implements Serializable {

  private final BigDecimal sizeX,
      sizeY,
      sizeZ,
      offsetX,
      offsetY,
      offsetZ;

  public VolumeCheckerData(VolumeCheckerDataTempData tempData) {
    this.sizeX = tempData.sizeX;
    this.sizeY = tempData.sizeY;
    this.sizeZ = tempData.sizeZ;
    this.offsetX = tempData.offsetX;
    this.offsetY = tempData.offsetY;
    this.offsetZ = tempData.offsetZ;
  }

  /**
   * floatValue may round each decimal, and every size field must be non-null here or the call
   * throws.
   */
  public final Vector32 dimensions() {
    return new Vector32(this.sizeX.floatValue(), this.sizeY.floatValue(), this.sizeZ.floatValue());
  }

  public final Vector32 offset() {
    return new Vector32(this.offsetX.floatValue(), this.offsetY.floatValue(),
        this.offsetZ.floatValue());
  }

  public static final class VolumeCheckerDataTempData {
    public BigDecimal sizeX,
        sizeY,
        sizeZ,
        offsetX,
        offsetY,
        offsetZ;

    /**
     * Overwrites all six fields with other's values, nulls included, so a holder can start from an
     * existing object, be changed, then build a new one.
     */
    public final void mergeWith(VolumeCheckerData other) {
      this.sizeX = other.sizeX;
      this.sizeY = other.sizeY;
      this.sizeZ = other.sizeZ;
      this.offsetX = other.offsetX;
      this.offsetY = other.offsetY;
      this.offsetZ = other.offsetZ;
    }
  }
}
