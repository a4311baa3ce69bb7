/*
 * Wraps the value of a shared int attribute as a generic property tied to an owner key; setValue
 * expects an Integer and copyFrom another IntProperty.
 */
package material.properties;

import material.types.Key;
import app.material2.IntUsageAttribute;
import rendering.base.UsageProperty;

public final class IntProperty implements UsageProperty {
  @Override
  public final void copyFrom(final UsageProperty other) {
    this.intAttr.value = ((IntProperty) other).intAttr.value;
  }
  
  @Override
  public Object getValue() {
    return this.intAttr.value;
  }
  
  @Override
  public void setValue(final Object value) {
    // A null value throws NullPointerException on unboxing.
    this.intAttr.value = (Integer) value;
  }
  
  @Override
  public final Key getOwner() {
    return this.owner;
  }
  
  public final IntUsageAttribute intAttr;
  public final Key owner;
  
  public IntProperty(final Key owner, final IntUsageAttribute intAttr) {
    this.owner = owner;
    this.intAttr = intAttr;
  }
}
