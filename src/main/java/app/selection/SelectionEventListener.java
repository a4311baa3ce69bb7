/*
 * Routes events into a SelectionManager, with kind choosing how the payload is cast and which
 * handler runs. The manager creates one instance for each kind from 0 to 5 and subscribes each to
 * a different event source. Each payload type must therefore match its kind, or the cast throws.
 */
package app.selection;

import app.events.UpdateListener;

import app.lifecycle.RenderLoopHandler;

import app.placement.ObjectGroupMap;

import app.render.selection.SelectionGroup;

import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;

import rendering.ScenePose;

public final class SelectionEventListener implements UpdateListener {

  public final int kind;

  public final SelectionManager owner;

  public SelectionEventListener(final SelectionManager owner, final int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onUpdate(final Object payload) {
    switch (this.kind) {
      // Kind 0: a removed object that is still selected is cleared from every selection group,
      // then dropped from the selection set.
      case 0 -> {
        final CompositeObj removed =
            (CompositeObj) payload;
        if (this.owner.selection.items.contains(removed)) {
          for (final SelectionGroup selectionGroup : SelectionGroup.values()) {
            SelectionManager.deselectInGroup(selectionGroup, removed);
          }
          this.owner.deselectObject(removed);
        }
      }

      case 1 -> SelectionManager.handleSceneEvent(this.owner,
              (ObjectGroupMap) payload);

      case 2 -> SelectionManager.handleModelEvent(this.owner,
              (LinkedFurniture) payload);

      case 3 -> SelectionManager.handleSiblingEvent(this.owner, (SelectionFeature) payload);

      case 4 -> SelectionManager.handleMenuEvent(this.owner, (RenderLoopHandler) payload);

      // Any kind not listed above, which is 5 as the manager uses it, treats the payload as a
      // scene pose.
      default -> SelectionManager.handleFocusEvent(this.owner, (ScenePose) payload);
    }
  }
}
