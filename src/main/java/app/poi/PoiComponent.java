/*
 * Engine for point-of-interest components. Its type id comes from registering a ComponentFactory2
 * of kind 0 when the class initialises, and it lists the transform and overlay engines as
 * dependencies. Each container gets a ComponentHandle bound to it. The key is cast to
 * PoiComponentKey, so any other key type throws ClassCastException.
 */
package app.poi;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.Engine;
import overlay.OverlayEngine;
import transform.TransformSystem;

public final class PoiComponent extends Engine {
  public static final int TYPE_ID;
  public static final int[] componentTypes;

  static {
    TYPE_ID =
        ComponentManager.registerFactory(new ComponentFactory2(0));
    componentTypes =
        new int[] {TransformSystem.TYPE_ID, OverlayEngine.TYPE_ID};
  }

  private static Engine createInstance(ComponentManager manager) {
    return new PoiComponent();
  }

  public static Engine create(ComponentManager componentManager) {
    return createInstance(componentManager);
  }

  @Override
  public final int[] getDependencies() {
    return componentTypes;
  }

  @Override
  public final int getEngineId() {
    return TYPE_ID;
  }

  @Override
  public Component buildComponent(
      ComponentContainer2 container, ComponentKey componentKey) {
    PoiComponentKey key = (PoiComponentKey) componentKey;
    return new ComponentHandle(container);
  }
}
