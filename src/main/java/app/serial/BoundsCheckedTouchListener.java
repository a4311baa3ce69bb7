/*
 * Turns a selected point into a new SerialMarker emitted on the handler's disposables subject.
 * This happens only when the point lies inside the view size from the inherited config; index
 * selections are ignored.
 */
package app.serial;

import app.observable.Subject;

import app.svg2.CanvasController;

import app.tools.ProjectStore;
import app.tools.ViewState;

import modes.ModeSession;

import app.geometry.Vec2;

public final class BoundsCheckedTouchListener extends ProjectStore {
  public final ModeSession handler;

  public BoundsCheckedTouchListener(final CanvasController tabContainer, final ViewState layerContainer, final CanvasController modeContainer, final ModeSession handler) {
    super(tabContainer, layerContainer, modeContainer);
    this.handler = handler;
  }

  @Override
  public final void onIndexSelected(int pointer) {}

  @Override
  public final void onPointSelected(final int x, final Vec2 coordinates) {
    if (handler != null && coordinates.x >= 0) {
      final Vec2 size = (Vec2) config.viewSize;
      // Bounds are inclusive: with viewSize 800x600, (800, 0) emits and (-1, 10) does not.
      if (coordinates.x <= size.x
       && coordinates.y >= 0 && coordinates.y <= size.y) {
        final SerialMarker marker = new SerialMarker();
        final Subject disposables = handler.disposables;
        // A null handler or a null subject drops the event silently.
        if (disposables != null) {
          disposables.emitNext(marker);
        }
      }
    }
  }
}
