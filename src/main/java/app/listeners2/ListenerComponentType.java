/*
 * Engine for listener components: its type id comes from registering a ComponentFactory2 when the
 * class loads, it declares no dependencies, and buildComponent turns a ListenerRegistry key into
 * an UpdateDispatcher over that key's map, which subscribes the new component to every dispatcher
 * in it.
 */
package app.listeners2;

import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.Engine;

import app.gesture.ClickGesture;
import app.gesture.PanGesture;
import app.gesture.RotateGesture;
import app.gesture.ScaleGesture;
import app.poi.ComponentFactory2;
import collection.InnerArray;

public final class ListenerComponentType extends Engine {
  public static final int[] EMPTY_INTS = new int[0];
  /**
   * The same id tags ListenerRegistry keys and UpdateDispatcher components, which ties keys, this
   * engine and its components together.
   */
  public static final int typeId = ComponentManager.registerFactory(new ComponentFactory2(8));


  public ListenerComponentType() {
    InnerArray gestures = new InnerArray();
    gestures.add(new ClickGesture());
    gestures.add(new PanGesture());
    gestures.add(new RotateGesture());
    gestures.add(new ScaleGesture());
  }

  @Override
  public final int[] getDependencies() {
    return EMPTY_INTS;
  }

  @Override
  public final int getEngineId() {
    return typeId;
  }

  @Override
  public Component buildComponent(ComponentContainer2 engineGameObjects, ComponentKey componentKey) {
    // The key must be a ListenerRegistry, otherwise this cast throws ClassCastException.
    ListenerRegistry registry = (ListenerRegistry)componentKey;
    return new UpdateDispatcher(ListenerRegistry.getRegistry(registry));
  }
}
