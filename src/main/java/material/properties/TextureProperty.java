/*
 * Exposes the texture of a shared texture-usage attribute as a TextureSource value tied to an
 * owner key. getValue wraps the attribute itself in a new TextureSource. setValue updates only the
 * description and source from a given source's handle, while copyFrom also copies local and plain
 * offsets and scales and the UV index.
 */
package material.properties;

import material.types.Key;
import app.material2.TextureUsageAttribute;
import rendering.base.UsageProperty;
import textures.TextureHandle;

public final class TextureProperty implements UsageProperty {
  @Override
  public final void copyFrom(final UsageProperty other) {
    final TextureUsageAttribute usage = ((TextureProperty) other).textureAttr;
    final TextureSource source = usage.textureSource == null
        ? null
        : new TextureSource(usage);
    // The other attribute's source must be a TextureHandle; its descriptor is set into this
    // attribute's description before the source itself is shared.
    this.textureAttr.textureDescription.set(((TextureHandle) source.textureAttr.textureSource).descriptor);
    this.textureAttr.textureSource = source.textureAttr.textureSource;
    this.textureAttr.localOffsetU = usage.localOffsetU;
    this.textureAttr.localOffsetV = usage.localOffsetV;
    this.textureAttr.localScaleU = usage.localScaleU;
    this.textureAttr.localScaleV = usage.localScaleV;
    this.textureAttr.offsetU = usage.offsetU;
    this.textureAttr.offsetV = usage.offsetV;
    this.textureAttr.scaleU = usage.scaleU;
    this.textureAttr.scaleV = usage.scaleV;
    this.textureAttr.uvIndex = usage.uvIndex;
  }
  
  @Override
  public Object getValue() {
    return this.textureAttr.textureSource == null
        ? null
        : new TextureSource(this.textureAttr);
  }
  
  @Override
  public void setValue(final Object value) {
    final TextureSource source = (TextureSource) value;
    // Only texture identity changes here; offsets, scales and UV index keep their current values.
    this.textureAttr.textureDescription.set(((TextureHandle) source.textureAttr.textureSource).descriptor);
    this.textureAttr.textureSource = source.textureAttr.textureSource;
  }
  
  @Override
  public final Key getOwner() {
    return this.owner;
  }
  
  public final TextureUsageAttribute textureAttr;
  public final Key owner;
  
  public TextureProperty(final Key owner, final TextureUsageAttribute textureAttr) {
    this.textureAttr = textureAttr;
    this.owner = owner;
  }
}
