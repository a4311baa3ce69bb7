/*
 * Exposes the opacity of a shared blending attribute as a generic property tied to an owner key;
 * copyFrom still copies the blended flag, both blend functions and opacity from another
 * OpacityProperty.
 */
package material.properties;

import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;

import material.types.Key;
import app.material2.BlendingUsageAttribute;
import rendering.base.UsageProperty;

public final class OpacityProperty implements UsageProperty {
  @Override
  public final void copyFrom(final UsageProperty other) {
    final BlendingAttribute b = ((OpacityProperty) other).blending;
    this.blending.blended = b.blended;
    this.blending.sourceFunction = b.sourceFunction;
    this.blending.destFunction = b.destFunction;
    this.blending.opacity = b.opacity;
  }
  
  @Override
  public Object getValue() {
    // Returned boxed as a Float, the same type setValue casts its argument to.
    return this.blending.opacity;
  }
  
  @Override
  public void setValue(final Object value) {
    this.blending.opacity = (Float) value;
  }
  
  @Override
  public final Key getOwner() {
    return this.owner;
  }
  
  public final BlendingUsageAttribute blending;
  public final Key owner;
  
  public OpacityProperty(final Key owner, final BlendingUsageAttribute blending) {
    this.blending = blending;
    this.owner = owner;
  }
}
