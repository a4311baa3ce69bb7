/*
 * Abstract base for a selection mode. It carries a public active flag and leaves reset, dispose
 * and filter creation to subclasses. Its two static dispatchers are shared by every subclass, so
 * one feature can react when another changes its selection or activity.
 */
package app.selection;

import app.events.EventDispatcher;
import app.events.ObjectFilter;

public abstract class SelectionFeature {

  public static final EventDispatcher selectionChangedEvents =
      EventDispatcher.newRegisteredDispatcher();

  public static final EventDispatcher activeEvents = EventDispatcher.newRegisteredDispatcher();

  public boolean active;

  public abstract void reset();

  public abstract void dispose();

  public abstract ObjectFilter createFilter();
}
