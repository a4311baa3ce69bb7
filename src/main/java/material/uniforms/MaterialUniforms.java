/*
 * Builds, once when the class loads, the uniform labels for material inputs and the setters that
 * fill them. Each label pairs a shader uniform name with the attribute type whose value feeds it,
 * and each setter is built with a case number that picks the branch it runs when rendering. A
 * label and the setter registered with it must read the same attribute type, so changing a number
 * here changes which attribute is read.
 */
package material.uniforms;

import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

import app.material2.FloatUsageAttribute;
import app.material2.TextureUsageAttribute;
import app.render4.TimedLabel;
import render.shader.uniform.MaterialAttributeSetter;
import render.shader.uniform.NormalMatrixSetter;

/** Material uniforms labels and setters. They define the material input values available. */
public abstract class MaterialUniforms {
  public static final TimedLabel alphaMask;
  public static final TimedLabel alphaMaskUVTransform;
  public static final TimedLabel ambientTexture;
  public static final TimedLabel ambientUVTransform;
  public static final TimedLabel diffuseColor;
  public static final TimedLabel diffuseCoeff;
  public static final TimedLabel diffuseTexture;
  public static final TimedLabel diffuseUVTransform;
  public static final TimedLabel diffuseUVAtlasTransform;
  public static final TimedLabel emissiveColor;
  public static final TimedLabel emissiveTexture;
  public static final TimedLabel emissiveUVTransform;
  public static final TimedLabel emissiveUVAtlasTransform;
  public static final TimedLabel normalTexture;
  public static final TimedLabel normalUVTransform;
  public static final TimedLabel normalUVAtlasTransform;
  public static final TimedLabel secondNormalTexture;
  public static final TimedLabel secondNormalUVTransform;
  public static final TimedLabel textureRotation;
  public static final TimedLabel tangentRotation;
  /**
   * The only NormalMatrixSetter here; it is built with 1 and has no matching label in this class.
   */
  public static final NormalMatrixSetter normalMatrixSetter;
  public static final UniformSetter alphaMaskUVTransformSetter;
  public static final UniformSetter diffuseColorSetter;
  public static final UniformSetter diffuseCoeffSetter;
  public static final UniformSetter diffuseTextureSetter;
  public static final UniformSetter diffuseUVTransformSetter;
  public static final UniformSetter diffuseUVAtlasTransformSetter;
  public static final UniformSetter emissiveColorSetter;
  public static final UniformSetter emissiveTextureSetter;
  public static final UniformSetter emissiveUVTransformSetter;
  public static final UniformSetter emissiveUVAtlasTransformSetter;
  public static final UniformSetter textureRotationSetter;
  public static final MaterialAttributeSetter ambientUVTransformSetter;
  public static final MaterialAttributeSetter alphaMaskSetter;
  public static final MaterialAttributeSetter normalUVTransformSetter;
  public static final MaterialAttributeSetter normalUVAtlasTransformSetter;
  public static final MaterialAttributeSetter secondNormalTextureSetter;
  public static final MaterialAttributeSetter secondNormalUVTransformSetter;
  public static final MaterialAttributeSetter ambientTextureSetter;
  public static final MaterialAttributeSetter normalTextureSetter;
  
  static {
    // Each label takes the uniform name, then the attribute type that supplies its value, e.g.
    // u_diffuseColor reads ColorAttribute.Diffuse.
    diffuseColor = new TimedLabel("u_diffuseColor", ColorAttribute.Diffuse, 0);
    diffuseCoeff = new TimedLabel("u_diffuseCoeff", FloatUsageAttribute.DIFFUSE_COEF_TYPE, 0);
    diffuseTexture = new TimedLabel("u_diffuseTexture", TextureAttribute.Diffuse, 0);
    // The texture, UV transform and atlas transform labels share one attribute type, so a single
    // diffuse texture attribute feeds all three uniforms; emissive and normal follow the same
    // pattern.
    diffuseUVTransform = new TimedLabel("u_diffuseUVTransform", TextureAttribute.Diffuse, 0);
    diffuseUVAtlasTransform = new TimedLabel("u_diffuseUVAtlasTransform", TextureAttribute.Diffuse, 0);
    emissiveColor = new TimedLabel("u_emissiveColor", ColorAttribute.Emissive, 0);
    emissiveTexture = new TimedLabel("u_emissiveTexture", TextureAttribute.Emissive, 0);
    emissiveUVTransform = new TimedLabel("u_emissiveUVTransform", TextureAttribute.Emissive, 0);
    emissiveUVAtlasTransform = new TimedLabel("u_emissiveUVAtlasTransform", TextureAttribute.Emissive, 0);
    normalTexture = new TimedLabel("u_normalTexture", TextureAttribute.Normal, 0);
    normalUVTransform = new TimedLabel("u_normalUVTransform", TextureAttribute.Normal, 0);
    normalUVAtlasTransform = new TimedLabel("u_normalUVAtlasTransform", TextureAttribute.Normal, 0);
    // The second normal map is read from the Bump texture attribute.
    secondNormalTexture = new TimedLabel("u_secondNormalTexture", TextureAttribute.Bump, 0);
    secondNormalUVTransform = new TimedLabel("u_secondNormalUVTransform", TextureAttribute.Bump, 0);
    ambientTexture = new TimedLabel("u_ambientTexture", TextureAttribute.Ambient, 0);
    ambientUVTransform = new TimedLabel("u_ambientUVTransform", TextureAttribute.Ambient, 0);
    // The alpha mask uses a custom texture type rather than a built-in one, shared by its texture
    // and transform labels.
    alphaMask = new TimedLabel("u_alphaMask", TextureUsageAttribute.ALPHA_MASK_TYPE, 0);
    alphaMaskUVTransform = new TimedLabel("u_alphaMaskUVTransform", TextureUsageAttribute.ALPHA_MASK_TYPE, 0);
    textureRotation = new TimedLabel("u_textureRotation", FloatUsageAttribute.TEXTURE_ROTATION_TYPE, 0);
    // UniformSetter numbers select branches: 1 sends the diffuse color, 3 the diffuse coefficient,
    // 4 binds the diffuse texture and sends its unit, 5 sends offset and scale, 6 the local atlas
    // offset and scale, and 7 to 10 do the same for emissive.
    diffuseColorSetter = new UniformSetter(1);
    diffuseCoeffSetter = new UniformSetter(3);
    diffuseTextureSetter = new UniformSetter(4);
    diffuseUVTransformSetter = new UniformSetter(5);
    diffuseUVAtlasTransformSetter = new UniformSetter(6);
    emissiveColorSetter = new UniformSetter(7);
    emissiveTextureSetter = new UniformSetter(8);
    emissiveUVTransformSetter = new UniformSetter(9);
    emissiveUVAtlasTransformSetter = new UniformSetter(10);
    // These numbers go to MaterialAttributeSetter, not UniformSetter, so they follow that class's
    // own numbering (22 to 29: normal, second normal, ambient and alpha-mask textures).
    normalTextureSetter = new MaterialAttributeSetter(22);
    normalUVTransformSetter = new MaterialAttributeSetter(23);
    normalUVAtlasTransformSetter = new MaterialAttributeSetter(24);
    secondNormalTextureSetter = new MaterialAttributeSetter(25);
    secondNormalUVTransformSetter = new MaterialAttributeSetter(26);
    ambientTextureSetter = new MaterialAttributeSetter(27);
    ambientUVTransformSetter = new MaterialAttributeSetter(28);
    alphaMaskSetter = new MaterialAttributeSetter(29);
    // Case 0 sends the alpha-mask texture's offset and scale, skipping the call when that
    // attribute is absent.
    alphaMaskUVTransformSetter = new UniformSetter(0);
    normalMatrixSetter = new NormalMatrixSetter(1);
    // Shares the texture-rotation attribute type with textureRotation; no setter for it is built
    // in this class.
    tangentRotation = new TimedLabel("u_tangentRotation", FloatUsageAttribute.TEXTURE_ROTATION_TYPE, 0);
    // Case 2 converts the stored rotation to radians, e.g. 90 is sent as about 1.5708.
    textureRotationSetter = new UniformSetter(2);
  }
}
