/*
 * Writes one material uniform per call from the renderable's combined attributes, with the branch
 * fixed by the number given at construction. Color and float branches send a single value, texture
 * branches bind the texture and send the unit the binder returns, and transform branches send
 * offset U, offset V, scale U and scale V as four floats, atlas variants using the local offset
 * and scale fields. MaterialUniforms and PbrUniforms build setters with these numbers, each paired
 * with a label reading the same attribute type.
 */
package material.uniforms;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.CubemapAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

import app.material2.FloatUsageAttribute;
import app.material2.IntUsageAttribute;
import app.material2.TextureUsageAttribute;
import app.render4.RenderStep;

public final class UniformSetter extends RenderStep {
  @Override
  public final void render(final InnerBaseShader shader, final int location,
      final Renderable renderable, final Attributes combinedAttributes) {
    // Numbers 0 to 28 each have their own branch; any other number, negative ones included, takes
    // the default reflection texture branch.
    switch (this.index5) {
      case 0:
        final TextureUsageAttribute alphaMaskUVTransformAttribute = (TextureUsageAttribute) combinedAttributes
            .get(TextureUsageAttribute.ALPHA_MASK_TYPE);
        // Texture and transform branches skip the call when the attribute is absent, so the
        // uniform is left unchanged by this step.
        if (alphaMaskUVTransformAttribute != null) {
          shader.set(location, alphaMaskUVTransformAttribute.offsetU,
              alphaMaskUVTransformAttribute.offsetV, alphaMaskUVTransformAttribute.scaleU,
              alphaMaskUVTransformAttribute.scaleV);
        }
        break;
      case 1:
        final ColorAttribute diffuseColorAttribute = (ColorAttribute) combinedAttributes
            .get(ColorAttribute.Diffuse);
        // Color branches have no null check, so the combined attributes must hold a diffuse color
        // or this throws NullPointerException.
        shader.set(location, diffuseColorAttribute.color);
        break;
      case 2:
        final FloatUsageAttribute rotationAngle = (FloatUsageAttribute) combinedAttributes
            .get(FloatUsageAttribute.TEXTURE_ROTATION_TYPE);
        if (rotationAngle != null) {
          // The stored angle is in degrees and the shader gets radians, e.g. 180 is sent as about
          // 3.1416.
          shader.set(location, (float) Math.toRadians(rotationAngle.value));
        }
        break;
      case 3:
        final FloatAttribute diffuseCoeff = (FloatAttribute) combinedAttributes
            .get(FloatUsageAttribute.DIFFUSE_COEF_TYPE);
        // The diffuse coefficient must be present and stored as a FloatAttribute; there is no null
        // check.
        shader.set(location, diffuseCoeff.value);
        break;
      case 4:
        final TextureAttribute diffuseTextureAttribute = (TextureAttribute) combinedAttributes
            .get(TextureAttribute.Diffuse);
        if (diffuseTextureAttribute != null) {
          // Binding returns the texture unit the descriptor was given, and the sampler uniform is
          // set to that unit.
          final int diffuseTextureId = shader.context.textureBinder
              .bind(diffuseTextureAttribute.textureDescription);
          shader.set(location, diffuseTextureId);
        }
        break;
      case 5:
        final TextureAttribute diffuseUVTransformAttribute = (TextureAttribute) combinedAttributes
            .get(TextureAttribute.Diffuse);
        if (diffuseUVTransformAttribute != null) {
          // Sends offsetU, offsetV, scaleU, scaleV in that order; a texture with no offset and no
          // tiling gives 0, 0, 1, 1.
          shader.set(location, diffuseUVTransformAttribute.offsetU, diffuseUVTransformAttribute.offsetV,
              diffuseUVTransformAttribute.scaleU, diffuseUVTransformAttribute.scaleV);
        }
        break;
      case 6:
        // Same attribute type as case 5, but read as a texture-usage attribute so its local offset
        // and scale fields can be sent for atlas lookups.
        final TextureUsageAttribute diffuseUVAtlasTransformAttribute = (TextureUsageAttribute) combinedAttributes
            .get(TextureUsageAttribute.Diffuse);
        if (diffuseUVAtlasTransformAttribute != null) {
          shader.set(location, diffuseUVAtlasTransformAttribute.localOffsetU, diffuseUVAtlasTransformAttribute.localOffsetV,
              diffuseUVAtlasTransformAttribute.localScaleU, diffuseUVAtlasTransformAttribute.localScaleV);
        }
        break;
      case 7:
        final ColorAttribute emissiveColorAttribute = (ColorAttribute) combinedAttributes
            .get(ColorAttribute.Emissive);
        // Like the diffuse color, the emissive color must be present.
        shader.set(location, emissiveColorAttribute.color);
        break;
      case 8:
        final TextureAttribute emissiveTextureAttribute = (TextureAttribute) combinedAttributes
            .get(TextureAttribute.Emissive);
        if (emissiveTextureAttribute != null) {
          final int emissiveTextureId = shader.context.textureBinder
              .bind(emissiveTextureAttribute.textureDescription);
          shader.set(location, emissiveTextureId);
        }
        break;
      case 9:
        final TextureAttribute emissiveUVTransformAttribute = (TextureAttribute) combinedAttributes
            .get(TextureAttribute.Emissive);
        if (emissiveUVTransformAttribute != null) {
          shader.set(location, emissiveUVTransformAttribute.offsetU, emissiveUVTransformAttribute.offsetV,
              emissiveUVTransformAttribute.scaleU, emissiveUVTransformAttribute.scaleV);
        }
        break;
      case 10:
        final TextureUsageAttribute emissiveUVAtlasTransformAttribute = (TextureUsageAttribute) combinedAttributes
            .get(TextureUsageAttribute.Emissive);
        // Emissive atlas transform, built the same way as case 6.
        if (emissiveUVAtlasTransformAttribute != null) {
          shader.set(location, emissiveUVAtlasTransformAttribute.localOffsetU, emissiveUVAtlasTransformAttribute.localOffsetV,
              emissiveUVAtlasTransformAttribute.localScaleU, emissiveUVAtlasTransformAttribute.localScaleV);
        }
        break;
      case 11:
        final FloatAttribute metallicPbr = (FloatAttribute) combinedAttributes
            .get(FloatUsageAttribute.METALLIC_TYPE);
        // Metallic must be present; unlike case 12 this branch has no null check.
        shader.set(location, metallicPbr.value);
        break;
      case 12:
        final FloatUsageAttribute environmentCoeffPbr = (FloatUsageAttribute) combinedAttributes
            .get(FloatUsageAttribute.ENVIRONMENT_COEFF_TYPE);
        if (environmentCoeffPbr != null) {
          shader.set(location, environmentCoeffPbr.value);
        }
        break;
      case 13:
        final FloatAttribute roughnessPbr = (FloatAttribute) combinedAttributes
            .get(FloatUsageAttribute.ROUGHNESS_TYPE);
        shader.set(location, roughnessPbr.value);
        break;
      case 14:
        final IntUsageAttribute nbTextureAtlasAttribute = (IntUsageAttribute) combinedAttributes
            .get(IntUsageAttribute.NB_ATLAS_TEXTURE_TYPE);
        if (nbTextureAtlasAttribute != null) {
          // The int count goes out as a float, e.g. 4 is sent as 4.0; with no attribute the shader
          // gets 1.
          shader.set(location, (float) nbTextureAtlasAttribute.value);
        } else {
          shader.set(location, 1f);
        }
        break;
      case 15:
        final TextureAttribute metallicRoughnessTextureAttribute = (TextureAttribute) combinedAttributes
            .get(TextureUsageAttribute.FALLOFF_TEXTURE_TYPE);
        // Reads the falloff texture type, the one PbrUniforms pairs with its falloff texture
        // label.
        if (metallicRoughnessTextureAttribute != null) {
          final int metallicRoughnessTexture = shader.context.textureBinder
              .bind(metallicRoughnessTextureAttribute.textureDescription);
          shader.set(location, metallicRoughnessTexture);
        }
        break;
      case 16:
        final TextureAttribute metallicRoughnessUVTransformAttribute = (TextureAttribute) combinedAttributes
            .get(TextureUsageAttribute.FALLOFF_TEXTURE_TYPE);
        if (metallicRoughnessUVTransformAttribute != null) {
          shader.set(location, metallicRoughnessUVTransformAttribute.offsetU, metallicRoughnessUVTransformAttribute.offsetV,
              metallicRoughnessUVTransformAttribute.scaleU, metallicRoughnessUVTransformAttribute.scaleV);
        }
        break;
      case 17:
        final TextureAttribute atlasTextureAttribute = (TextureAttribute) combinedAttributes
            .get(TextureUsageAttribute.ATLAS_TEXTURE_TYPE);
        // Cases 17 and 18 read the atlas texture type: bind the texture, then send offset and
        // scale.
        if (atlasTextureAttribute != null) {
          final int atlasTexture = shader.context.textureBinder
              .bind(atlasTextureAttribute.textureDescription);
          shader.set(location, atlasTexture);
        }
        break;
      case 18:
        final TextureAttribute atlasUVTransformAttribute = (TextureAttribute) combinedAttributes
            .get(TextureUsageAttribute.ATLAS_TEXTURE_TYPE);
        if (atlasUVTransformAttribute != null) {
          shader.set(location, atlasUVTransformAttribute.offsetU, atlasUVTransformAttribute.offsetV,
              atlasUVTransformAttribute.scaleU, atlasUVTransformAttribute.scaleV);
        }
        break;
      case 19:
        final TextureAttribute textureAlphaAttribute = (TextureAttribute) combinedAttributes
            .get(TextureUsageAttribute.METALLIC_ROUGHNESS_TEXTURE_TYPE);
        // Cases 19 to 21 all read the metallic-roughness type: 19 binds the texture, 20 sends the
        // local atlas offset and scale, 21 the plain offset and scale.
        if (textureAlphaAttribute != null) {
          final int metallicRoughnessTextureId = shader.context.textureBinder
              .bind(textureAlphaAttribute.textureDescription);
          shader.set(location, metallicRoughnessTextureId);
        }
        break;
      case 20:
        final TextureUsageAttribute metallicRoughnessUVAtlasTransformAttribute = (TextureUsageAttribute) combinedAttributes
            .get(TextureUsageAttribute.METALLIC_ROUGHNESS_TEXTURE_TYPE);
        if (metallicRoughnessUVAtlasTransformAttribute != null) {
          shader.set(location, metallicRoughnessUVAtlasTransformAttribute.localOffsetU,
              metallicRoughnessUVAtlasTransformAttribute.localOffsetV, metallicRoughnessUVAtlasTransformAttribute.localScaleU,
              metallicRoughnessUVAtlasTransformAttribute.localScaleV);
        }
        break;
      case 21:
        final TextureAttribute metallicRoughnessUVTransformAttribute2 = (TextureAttribute) combinedAttributes
            .get(TextureUsageAttribute.METALLIC_ROUGHNESS_TEXTURE_TYPE);
        if (metallicRoughnessUVTransformAttribute2 != null) {
          shader.set(location, metallicRoughnessUVTransformAttribute2.offsetU,
              metallicRoughnessUVTransformAttribute2.offsetV, metallicRoughnessUVTransformAttribute2.scaleU,
              metallicRoughnessUVTransformAttribute2.scaleV);
        }
        break;
      case 22:
        final TextureUsageAttribute shininessTextureAttribute = (TextureUsageAttribute) combinedAttributes
            .get(TextureUsageAttribute.SHININESS_TEXTURE_TYPE);
        // Sends only the shininess texture's offset and scale; ReflectionUniformSetter binds that
        // texture itself.
        if (shininessTextureAttribute != null) {
          shader.set(location, shininessTextureAttribute.offsetU, shininessTextureAttribute.offsetV,
              shininessTextureAttribute.scaleU, shininessTextureAttribute.scaleV);
        }
        break;
      case 23:
        final CubemapAttribute cubemapAttribute = (CubemapAttribute) combinedAttributes.get(CubemapAttribute.EnvironmentMap);
        // The environment cubemap is bound through the same binder as 2D textures, and its unit
        // goes to the sampler.
        if (cubemapAttribute != null) {
          final int cubeMapUnit = shader.context.textureBinder.bind(cubemapAttribute.textureDescription);
          shader.set(location, cubeMapUnit);
        }
        break;
      case 24:
        final ColorAttribute specularColorAttribute = (ColorAttribute) combinedAttributes.get(ColorAttribute.Specular);
        // The specular color must be present; there is no null check.
        shader.set(location, specularColorAttribute.color);
        break;
      case 25:
        final FloatAttribute specularCoeffPbr = (FloatAttribute) combinedAttributes
            .get(FloatUsageAttribute.SPECULAR_COEF_TYPE);
        // The specular coefficient is read from a custom float type and must be present.
        shader.set(location, specularCoeffPbr.value);
        break;
      case 26:
        final TextureAttribute specularTextureAttribute = (TextureAttribute) combinedAttributes.get(TextureAttribute.Specular);
        // Cases 26 and 27 read the built-in specular texture: bind it, then send offset and scale.
        if (specularTextureAttribute != null) {
          final int specularTextureId = shader.context.textureBinder.bind(specularTextureAttribute.textureDescription);
          shader.set(location, specularTextureId);
        }
        break;
      case 27:
        final TextureAttribute specularUVTransformAttribute = (TextureAttribute) combinedAttributes.get(TextureAttribute.Specular);
        if (specularUVTransformAttribute != null) {
          shader.set(location, specularUVTransformAttribute.offsetU, specularUVTransformAttribute.offsetV,
              specularUVTransformAttribute.scaleU, specularUVTransformAttribute.scaleV);
        }
        break;
      case 28:
        final ColorAttribute reflectionColorAttribute = (ColorAttribute) combinedAttributes.get(ColorAttribute.Reflection);
        // The reflection color must be present; there is no null check.
        shader.set(location, reflectionColorAttribute.color);
        break;
      default:
        final TextureAttribute reflectionTextureAttribute = (TextureAttribute) combinedAttributes.get(TextureAttribute.Reflection);
        // Reached by every number not matched above, e.g. 29 or -1, which bind the reflection
        // texture when present.
        if (reflectionTextureAttribute != null) {
          final int reflectionTextureId = shader.context.textureBinder.bind(reflectionTextureAttribute.textureDescription);
          shader.set(location, reflectionTextureId);
        }
        break;
    }
  }
  
  /**
   * Set once at construction; picks the branch render runs on every call.
   */
  public final int index5;
  
  /**
   * Binds a uniform to the right attribute, that will be asked to retrieve the right uniform value to set.
   */
  public UniformSetter(final int i) {
    super(1);
    this.index5 = i;
  }
}
