/*
 * Maps an AppMode to a new handler: FLOORING_APP gets a FlooringHandler, and any other mode gets a
 * NoOpPlaneHandler.
 */
package app.plane;

import app.events.Mapper;
import tracking.AppMode;

public final class PlaneHandlerFactory implements Mapper {

  @Override
  public Object apply(Object appMode) {
    return (AppMode) appMode == AppMode.FLOORING_APP
        ? new FlooringHandler()
        : new NoOpPlaneHandler();
  }
}
