/*
 * Subscribes one app.tracking.UpdateDispatcher wrapper to each EventDispatcher key of the given
 * registry and forwards updates that arrive through dispatchUpdate to that entry's UpdateListener,
 * but only while enabled. release and activate just flip that flag, so subscriptions stay in place
 * while disabled; dispose is what removes every wrapper added here.
 */
package app.listeners2;

import com.talrerel.toolbox.editiontools.component_manager.Component;

import app.events.EventDispatcher;
import app.events.UpdateListener;
import app.gesture.UpdateEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class UpdateDispatcher implements Component {
  /**
   * Maps each dispatcher to the wrapper subscribed to it, so dispose removes exactly those
   * wrappers and no other listeners.
   */
  public final HashMap listeners = new HashMap();
  public boolean enabled = true;

  public UpdateDispatcher(HashMap listenerRegistry) {
    for(Map.Entry entry : (Set<Map.Entry>)listenerRegistry.entrySet()) {
      app.tracking.UpdateDispatcher listener = new app.tracking.UpdateDispatcher(this, entry, 2);
      ((EventDispatcher)entry.getKey()).addListener(listener);
      this.listeners.put(((EventDispatcher)entry.getKey()), listener);
    }

  }

  @Override
  public final void release() {
    this.enabled = false;
  }

  @Override
  public final void activate() {
    this.enabled = true;
  }

  @Override
  public final int getTypeId() {
    return ListenerComponentType.typeId;
  }

  @Override
  public final void dispose() {
    for(Object entry : (this.listeners.entrySet())) {
      ((EventDispatcher)((Map.Entry)entry).getKey()).removeListener((UpdateListener)((Map.Entry)entry).getValue());
    }

  }

  // Entry point for the listener registered for each entry.
  public static void dispatchUpdate(UpdateDispatcher dispatcher, Map.Entry entry, UpdateEvent e) {
    dispatcher.notifyIfEnabled(entry, e);
  }

  private void notifyIfEnabled(Map.Entry entry, UpdateEvent e) {
    // Updates that arrive while disabled are dropped, not queued.
    if(this.enabled) {
      Object listener = entry.getValue();
      ((UpdateListener)listener).onUpdate(e);
    }

  }
}
