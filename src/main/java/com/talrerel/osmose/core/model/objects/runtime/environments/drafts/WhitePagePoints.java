/*
 * Holds an array of points; copyIn gives the target the same array reference rather than a copy,
 * and clear sets it to null.
 */
package com.talrerel.osmose.core.model.objects.runtime.environments.drafts;

import app.model.SerializableModel;

import java.io.Serializable;

public class WhitePagePoints implements Serializable {

  private SerializableModel[] points;

  public final void copyIn(WhitePagePoints target) {
    target.points = this.points;
  }

  public final void clear() {
    this.points = null;
  }
}
