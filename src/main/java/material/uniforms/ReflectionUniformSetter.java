/*
 * Render step that sets one reflection-related uniform, chosen by the number given at
 * construction: 0 sends the reflection texture's offset and scale, 1 sends the shininess value,
 * and any other number binds the shininess texture and sends its unit.
 */
package material.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

import app.material2.TextureUsageAttribute;
import app.render4.RenderStep;

public final class ReflectionUniformSetter extends RenderStep {
  @Override
  public final void render(final InnerBaseShader shader, final int location,
      final Renderable renderable, final Attributes combinedAttributes) {
    switch (this.index6) {
      case 0:
        TextureAttribute uvTransformAttribute = (TextureAttribute) combinedAttributes.get(TextureAttribute.Reflection);
        // A missing reflection texture leaves the uniform untouched by this step.
        if (uvTransformAttribute != null) {
          shader.set(location, uvTransformAttribute.offsetU, uvTransformAttribute.offsetV,
              uvTransformAttribute.scaleU, uvTransformAttribute.scaleV);
        }
        break;
      case 1:
        FloatAttribute shininessAttribute = (FloatAttribute) combinedAttributes.get(FloatAttribute.Shininess);
        // Shininess has no null check, so it must be among the combined attributes.
        shader.set(location, shininessAttribute.value);
        break;
      default:
        TextureUsageAttribute textureAttribute = (TextureUsageAttribute) combinedAttributes.get(TextureUsageAttribute.SHININESS_TEXTURE_TYPE);
        if (textureAttribute != null) {
          // The binder returns the texture unit, which is the value a sampler uniform takes.
          int textureId = shader.context.textureBinder.bind(textureAttribute.textureDescription);
          shader.set(location, textureId);
        }
    } 
  }
  
  public final int index6;
  
  public ReflectionUniformSetter(final int i) {
    super(1);
    this.index6 = i;
  }
}
