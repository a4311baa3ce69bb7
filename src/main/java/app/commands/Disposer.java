/*
 * Undoes a subscription when disposed. Selector 0 detaches the listener through
 * ModelCommands.detach, and any other value unregisters it through PickingHandlers.
 */
package app.commands;

import app.events.UpdateListener;
import app.observable.Disposable2;
import app.picking.PickingHandlers;

public final class Disposer implements Disposable2 {
  public final UpdateListener subscription;
  public final int index;

  public Disposer(final UpdateForwarder subscription, final int i) {
    index = i;
    this.subscription = subscription;
  }

  @Override
  public final void dispose() {
    switch (index) {
      case 0 -> ModelCommands.detach(subscription);
      default -> PickingHandlers.unregisterListener(subscription);
    }
  }
}
