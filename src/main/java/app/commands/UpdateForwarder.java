/*
 * Forwards each update's state object to an observer. It casts the object to SavedObject for
 * selector 0 and to Boolean for any other selector, so a mismatched type throws
 * ClassCastException.
 */
package app.commands;

import app.events.UpdateListener;
import app.observable.Observer;
import app.picking.SavedObject;

public final class UpdateForwarder implements UpdateListener {
  public final Observer consumer;
  public final int index;

  public UpdateForwarder(final Observer consumer, final int i) {
    this.index = i;
    this.consumer = consumer;
  }

  @Override
  public final void onUpdate(final Object stateObject) {
    switch (index) {
      case 0 -> consumer.onNext((SavedObject) stateObject);
      default -> consumer.onNext((Boolean) stateObject);
    }
  }
}
