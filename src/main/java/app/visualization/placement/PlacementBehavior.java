package app.visualization.placement;

import app.events.UpdateListener;
import app.gesture.TouchGesture;
import app.selection.SelectionManager;
import camera.FovAdjustable;
import editor.grid.FloorGrid;
import editor.grid.ToolMode;

/**
 * Base of the tool behaviours that move the selection with a gesture: registered on a gesture
 * dispatcher, it applies each gesture that it accepts.
 */
public abstract class PlacementBehavior implements UpdateListener {
  public final SelectionManager selectionManager;
  public final FovAdjustable camera;
  public final ToolMode toolMode;
  public final FloorGrid floorGrid;

  public PlacementBehavior(
      SelectionManager selectionManager, FovAdjustable camera, ToolMode toolMode, FloorGrid floorGrid) {
    this.selectionManager = selectionManager;
    this.camera = camera;
    this.toolMode = toolMode;
    this.floorGrid = floorGrid;
  }

  /** Adds this behaviour to the dispatcher of its gesture. */
  public abstract void register();

  /** Whether the grid lets this behaviour's tool take the gesture. */
  public boolean accepts(final TouchGesture gesture) {
    return floorGrid.isModeAllowed(toolMode);
  }

  public abstract void apply(TouchGesture gesture);

  @Override
  public void onUpdate(final Object event) {
    final TouchGesture gesture = (TouchGesture) event;
    if (accepts(gesture)) {
      apply(gesture);
    }
  }
}
