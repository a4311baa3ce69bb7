/*
 * Exposes the blended flag of a shared blending attribute as a generic property value tied to an
 * owner key. getValue and setValue touch only that flag, while copyFrom copies the flag, both
 * blend functions and opacity from another BlendingProperty.
 */
package material.properties;

import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;

import material.types.Key;
import app.material2.BlendingUsageAttribute;
import rendering.base.UsageProperty;

public final class BlendingProperty implements UsageProperty {
  @Override
  public final void copyFrom(final UsageProperty other) {
    // The cast requires other to be a BlendingProperty; any other property kind throws
    // ClassCastException.
    final BlendingAttribute b = ((BlendingProperty) other).blending;
    this.blending.blended = b.blended;
    this.blending.sourceFunction = b.sourceFunction;
    this.blending.destFunction = b.destFunction;
    this.blending.opacity = b.opacity;
  }
  
  @Override
  public Object getValue() {
    return this.blending.blended;
  }
  
  @Override
  public void setValue(final Object value) {
    this.blending.blended = (Boolean) value;
  }
  
  @Override
  public final Key getOwner() {
    return this.owner;
  }
  
  public final BlendingUsageAttribute blending;
  public final Key owner;
  
  public BlendingProperty(final Key owner, final BlendingUsageAttribute blending) {
    this.blending = blending;
    this.owner = owner;
  }
}
