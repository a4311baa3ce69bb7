/*
 * Component that records only its container and reports PoiComponent's type id. release, activate
 * and dispose do nothing, so it holds no resources of its own.
 */
package app.poi;

import com.talrerel.toolbox.editiontools.component_manager.Component;
import com.talrerel.toolbox.editiontools.component_manager.ComponentContainer2;

public final class ComponentHandle implements Component {
  public final ComponentContainer2 owner;

  public ComponentHandle(ComponentContainer2 owner) {
    this.owner = owner;
  }

  @Override
  public final void release() {}

  @Override
  public final void activate() {}

  @Override
  public final int getTypeId() {
    return PoiComponent.TYPE_ID;
  }

  @Override
  public final void dispose() {}
}
