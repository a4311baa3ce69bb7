/*
 * Serializable group of shade search flags, all false when new.
 */
package app.configurator;

import java.io.Serializable;

public final class ShadeFlags implements Serializable {
  public boolean isInSearchMode;
  public boolean isEmpty;
  public boolean isReset;
  public boolean isSearchOpen;
}
