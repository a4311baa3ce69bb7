/*
 * Wraps a texture-usage attribute so it can travel as a property value.
 */
package material.properties;

import app.material2.TextureUsageAttribute;

public final class TextureSource {
  public final TextureUsageAttribute textureAttr;
  
  public TextureSource(final TextureUsageAttribute textureAttr) {
    this.textureAttr = textureAttr;
  }
}
