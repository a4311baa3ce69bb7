/*
 * Listener that SupportGroup places on the room added and room removed events with genres 0 and 1;
 * onUpdate casts the message to CompositeObj and then returns without acting for any genre.
 */
package app.scene3;

import app.events.UpdateListener;

public final class NoOpUpdater implements UpdateListener {

  public final SupportGroup moi;
  public final int genre;

  public NoOpUpdater(SupportGroup selfReference, int id) {
    genre = id;
    moi = selfReference;
  }

  @Override
  public final void onUpdate(Object updateMessage) {
    final CompositeObj scene = (CompositeObj) updateMessage;
    // Neither listener reacts to the updated object
    switch (genre) {

      default:
        return;
    }
  }
}
