/*
 * Holds the two key colours for the gradient background and a list of update listeners. The static
 * constants seed each instance's keys through copy().
 */
package app.background;

import app.events.ListenerRegistry;
import app.events.UpdateListener;

import collection.InnerArray;

import app.geometry.Color2;

public final class BackgroundShaderRegistry implements ListenerRegistry {

  public static final Color2 FIRST_KEY = new Color2(-84215041);
  public static final Color2 SECOND_KEY = new Color2(-589505281);

    /**
     * BackgroundPlaneView reads these instance keys, not the static constants, each time it builds
     * its quad.
     */
    public final Color2 firstKey = BackgroundShaderRegistry.FIRST_KEY.copy();
    public final Color2 secondKey = BackgroundShaderRegistry.SECOND_KEY.copy();
    public final InnerArray listeners = new InnerArray();

  /**
   * Adds an update listener.
   */
  @Override
  public final void addListener(final UpdateListener listener) {
    this.listeners.add(listener);
  }

}
