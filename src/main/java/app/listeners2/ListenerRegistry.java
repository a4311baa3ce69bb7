/*
 * Component key carrying a map from EventDispatcher keys to UpdateListener values;
 * UpdateDispatcher casts both, so entries of other types fail there.
 */
package app.listeners2;

import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;

import java.util.HashMap;

public final class ListenerRegistry extends ComponentKey {
  public final HashMap registry = new HashMap();

  public ListenerRegistry() {
    super(ListenerComponentType.typeId);
  }

  public static HashMap getRegistry(ListenerRegistry listenerComponentKey) {
    return listenerComponentKey.registry;
  }
}
