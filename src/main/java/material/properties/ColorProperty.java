/*
 * Keeps an owner key, a shared color attribute and its own Color2 copy, writing each change to
 * both so the copy and the attribute's color stay equal.
 */
package material.properties;

import app.geometry.Color2;
import material.types.Key;
import app.material2.ColorUsageAttribute;
import rendering.base.UsageProperty;

public final class ColorProperty implements UsageProperty {
  @Override
  public final void copyFrom(final UsageProperty other) {
    this.color.set(((ColorProperty) other).color);
    this.colorHolder.color.set(((ColorProperty) other).colorHolder.color);
  }
  
  @Override
  public Object getValue() {
    return this.color;
  }
  
  @Override
  public void setValue(final Object value) {
    final Color2 c = (Color2) value;
    this.color.set(c);
    this.colorHolder.color.set(c.red, c.green, c.blue, c.alpha);
  }
  
  @Override
  public final Key getOwner() {
    return this.owner;
  }
  
  public final Color2 color;
  public final ColorUsageAttribute colorHolder;
  public final Key owner;
  
  public ColorProperty(final Key owner, final ColorUsageAttribute colorHolder) {
    this.owner = owner;
    this.colorHolder = colorHolder;
    // The copy starts from the attribute's current channels, and getValue hands out this copy
    // rather than the attribute's color.
    this.color = new Color2(this.colorHolder.color.r, this.colorHolder.color.g,
        this.colorHolder.color.b, this.colorHolder.color.a);
  }
}
