package app.plane;

import app.events.Mapper;

/**
 * The shared factory that makes the plane handler for an app mode.
 */
public final class PlaneHandlers {
  public static final Mapper factory = new PlaneHandlerFactory();

  private PlaneHandlers() {
  }
}
