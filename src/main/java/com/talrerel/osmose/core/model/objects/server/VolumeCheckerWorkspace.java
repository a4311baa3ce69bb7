/*
 * Holds a workspace's extents and offset as six immutable decimals; callers fill the mutable temp
 * data, possibly seeded from an existing instance through mergeWith, pass it to the constructor,
 * then read float vectors back.
 */
package com.talrerel.osmose.core.model.objects.server;

import app.geometry.Vector32;

import java.io.Serializable;
import java.math.BigDecimal;

public class VolumeCheckerWorkspace implements Serializable {

  private final BigDecimal workspaceX,
      workspaceY,
      workspaceZ,
      workspaceOffsetX,
      workspaceOffsetY,
      workspaceOffsetZ;

  /**
   * Takes the holder's current references, so later reassignments on that holder don't reach this
   * object.
   */
  public VolumeCheckerWorkspace(VolumeCheckerWorkspaceTempData tempData) {
    this.workspaceX = tempData.workspaceX;
    this.workspaceY = tempData.workspaceY;
    this.workspaceZ = tempData.workspaceZ;
    this.workspaceOffsetX = tempData.workspaceOffsetX;
    this.workspaceOffsetY = tempData.workspaceOffsetY;
    this.workspaceOffsetZ = tempData.workspaceOffsetZ;
  }

  /**
   * Each component narrows to float, so exact decimals may be rounded, and a null field makes this
   * throw.
   */
  public final Vector32 offset() {
    return new Vector32(this.workspaceOffsetX.floatValue(), this.workspaceOffsetY.floatValue(),
        this.workspaceOffsetZ.floatValue());
  }

  public final Vector32 workspace() {
    return new Vector32(this.workspaceX.floatValue(), this.workspaceY.floatValue(),
        this.workspaceZ.floatValue());
  }

  public static final class VolumeCheckerWorkspaceTempData {
    public BigDecimal workspaceX,
        workspaceY,
        workspaceZ,
        workspaceOffsetX,
        workspaceOffsetY,
        workspaceOffsetZ;

    /**
     * Replaces every field, nulls included, rather than filling only missing ones.
     */
    public final void mergeWith(VolumeCheckerWorkspace other) {
      this.workspaceX = other.workspaceX;
      this.workspaceY = other.workspaceY;
      this.workspaceZ = other.workspaceZ;
      this.workspaceOffsetX = other.workspaceOffsetX;
      this.workspaceOffsetY = other.workspaceOffsetY;
      this.workspaceOffsetZ = other.workspaceOffsetZ;
    }
  }
}
