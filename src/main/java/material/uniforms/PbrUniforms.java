/*
 * Creates, once when the class loads, the uniform labels and UniformSetter instances for
 * physically based inputs: roughness, metallic, environment coefficient, atlas, falloff and
 * metallic-roughness textures. Each label ties a uniform name to the attribute type holding its
 * value, and each setter's number picks the UniformSetter branch that reads that type.
 * UniformRegistrar with index 0 registers every label here with its setter.
 */
package material.uniforms;

import app.material2.FloatUsageAttribute;
import app.material2.IntUsageAttribute;
import app.material2.TextureUsageAttribute;
import app.render4.TimedLabel;
import app.shader3.ShaderTexture;

/** PBR uniforms labels and setters. They define the material input values available. */
public abstract class PbrUniforms {
  public static final TimedLabel atlasTexture;
  public static final TimedLabel atlasUVTransform;
  public static final TimedLabel falloffTexture;
  public static final TimedLabel falloffUVTransform;
  public static final TimedLabel metallicRoughnessTexture;
  public static final TimedLabel metallicRoughnessUVTransform;
  public static final TimedLabel metallicRoughnessUVAtlasTransform;
  public static final TimedLabel nbTextureAtlas;
  public static final TimedLabel roughness;
  public static final TimedLabel metallic;
  public static final TimedLabel environmentCoeff;
  public static final UniformSetter atlasTextureSetter;
  public static final UniformSetter atlasUVTransformSetter;
  public static final UniformSetter falloffTextureSetter;
  public static final UniformSetter falloffUVTransformSetter;
  public static final UniformSetter metallicRoughnessTextureSetter;
  public static final UniformSetter metallicRoughnessUVTransformSetter;
  public static final UniformSetter metallicRoughnessUVAtlasTransformSetter;
  public static final UniformSetter nbTextureAtlasSetter;
  public static final UniformSetter roughnessSetter;
  public static final UniformSetter metallicSetter;
  public static final UniformSetter environmentCoeffSetter;
  
  static {
    roughness = new TimedLabel("u_roughness", FloatUsageAttribute.ROUGHNESS_TYPE, 0);
    metallic = new TimedLabel("u_metallic", FloatUsageAttribute.METALLIC_TYPE, 0);
    atlasTexture = new TimedLabel("u_atlasTexture", TextureUsageAttribute.ATLAS_TEXTURE_TYPE, 0);
    atlasUVTransform = new TimedLabel("u_atlasUVTransform", TextureUsageAttribute.ATLAS_TEXTURE_TYPE, 0);
    // Falloff uniform names are taken from ShaderTexture.FALLOFF instead of literals, so they
    // follow that definition.
    falloffTexture = new TimedLabel(ShaderTexture.FALLOFF.texture.name, TextureUsageAttribute.FALLOFF_TEXTURE_TYPE, 0);
    falloffUVTransform = new TimedLabel(ShaderTexture.FALLOFF.transform.name,
        TextureUsageAttribute.FALLOFF_TEXTURE_TYPE, 0);
    metallicRoughnessTexture = new TimedLabel("u_metallicRoughnessTexture",
        TextureUsageAttribute.METALLIC_ROUGHNESS_TEXTURE_TYPE, 0);
    metallicRoughnessUVTransform = new TimedLabel("u_metallicRoughnessUVTransform",
        TextureUsageAttribute.METALLIC_ROUGHNESS_TEXTURE_TYPE, 0);
    metallicRoughnessUVAtlasTransform = new TimedLabel("u_metallicRoughnessUVAtlasTransform",
        TextureUsageAttribute.METALLIC_ROUGHNESS_TEXTURE_TYPE, 0);
    // The atlas count is an int attribute; its setter sends it as a float and sends 1 when the
    // attribute is absent.
    nbTextureAtlas = new TimedLabel("u_nbTextureAtlas", IntUsageAttribute.NB_ATLAS_TEXTURE_TYPE, 0);
    environmentCoeff = new TimedLabel("u_environmentCoeff", FloatUsageAttribute.ENVIRONMENT_COEFF_TYPE, 0);
    // Numbers 11 to 21 each pick one UniformSetter branch; only the number matters, not the order
    // of assignment.
    roughnessSetter = new UniformSetter(13);
    nbTextureAtlasSetter = new UniformSetter(14);
    // 15 and 16 read the falloff texture type, binding the texture and sending its offset and
    // scale.
    falloffTextureSetter = new UniformSetter(15);
    falloffUVTransformSetter = new UniformSetter(16);
    atlasTextureSetter = new UniformSetter(17);
    atlasUVTransformSetter = new UniformSetter(18);
    metallicRoughnessTextureSetter = new UniformSetter(19);
    // 20 sends the attribute's local offsets and scales for atlas lookups, while 21 sends the
    // plain ones.
    metallicRoughnessUVAtlasTransformSetter = new UniformSetter(20);
    metallicRoughnessUVTransformSetter = new UniformSetter(21);
    // 11 and 13 read metallic and roughness with no null check, so those attributes must be
    // present; 12 skips the call when the environment coefficient is missing.
    metallicSetter = new UniformSetter(11);
    environmentCoeffSetter = new UniformSetter(12);
  }
}
