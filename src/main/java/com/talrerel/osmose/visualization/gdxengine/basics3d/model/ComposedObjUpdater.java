/*
 * Forwards each update to one of two static ComposedObj handlers for the fixed target, chosen by
 * kind: 0 goes to callAddNewComponentHandler, any other value to callSetBoundingBoxDirty.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model;

import app.events.UpdateListener;
import app.geometry2.Matrix42;

public final class ComposedObjUpdater implements UpdateListener {

  // Selects which ComposedObj handler receives the update
  public final int kind;
  public final ComposedObj target;

  public ComposedObjUpdater(ComposedObj target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onUpdate(final Object value) {
    switch (kind) {
      case 0: {
        // The update value is cast to Matrix42 in both branches, so a value of another type throws
        // ClassCastException.
        ComposedObj.callAddNewComponentHandler(target, (Matrix42) value);
        break;
      }
      default: {
        ComposedObj.callSetBoundingBoxDirty(target, (Matrix42) value);
        break;
      }
    }

  }
}
