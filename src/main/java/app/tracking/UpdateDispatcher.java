/*
 * Routes one update callback to one of three static handlers chosen by kind. It casts the stored
 * target and argument, and the incoming value, to that handler's types. kind 0 goes to
 * TrackingStateMachine.forwardTracking, kind 1 goes to AccessoryToolbar.handleUpdate, and any
 * other kind goes to the dispatcher of the same name in app.listeners2.
 */
package app.tracking;

import app.events.UpdateListener;
import app.gesture.UpdateEvent;
import app.placement.PlacedObjectSet;
import app.scene3.CompositeObj;
import app.scene5.PoiSelectionController;
import app.toolbar.AccessoryToolbar;
import rendering.ScenePose;

import java.util.Map;

public final class UpdateDispatcher implements UpdateListener {

  /**
   * Must match the types stored in target and argument, or the casts in onUpdate throw
   * ClassCastException.
   */
  public final int kind;
  public final Object target;
  public final Object argument;

  public UpdateDispatcher(Object target, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void onUpdate(Object value) {
    switch (this.kind) {
      case 0:
        TrackingStateMachine.forwardTracking(
            (TrackingStateMachine) this.target,
            (PlacedObjectSet) this.argument,
            (CompositeObj) value);
        break;
      case 1:
        AccessoryToolbar.handleUpdate(
            (AccessoryToolbar) this.target,
            (PoiSelectionController) this.argument,
            (ScenePose) value);
        break;
      default:
        app.listeners2.UpdateDispatcher.dispatchUpdate(
            (app.listeners2.UpdateDispatcher) this.target,
            (Map.Entry) this.argument,
            (UpdateEvent) value);
        break;
    }
  }
}
