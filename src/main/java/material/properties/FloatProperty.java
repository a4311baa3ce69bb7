/*
 * Wraps the value of a shared float attribute as a generic property tied to an owner key; setValue
 * expects a Float and copyFrom expects another FloatProperty.
 */
package material.properties;

import material.types.Key;
import app.material2.FloatUsageAttribute;
import rendering.base.UsageProperty;

public final class FloatProperty implements UsageProperty {
  @Override
  public final void copyFrom(final UsageProperty other) {
    this.floatAttr.value = ((FloatProperty) other).floatAttr.value;
  }
  
  @Override
  public Object getValue() {
    return this.floatAttr.value;
  }
  
  @Override
  public void setValue(final Object value) {
    // A null value throws NullPointerException on unboxing.
    this.floatAttr.value = (Float) value;
  }
  
  @Override
  public final Key getOwner() {
    return this.owner;
  }
  
  public final FloatUsageAttribute floatAttr;
  public final Key owner;
  
  public FloatProperty(final Key owner, final FloatUsageAttribute floatAttr) {
    this.owner = owner;
    this.floatAttr = floatAttr;
  }
}
