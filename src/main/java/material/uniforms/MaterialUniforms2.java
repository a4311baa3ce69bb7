/*
 * Declares shared, static descriptions of material shader uniforms. Each TimedLabel pairs a GLSL
 * uniform name with the material attribute type it reads, always with a trailing 0 argument. A
 * second group of setter fields is built from single integer arguments only. The class is abstract
 * and holds only static final fields, so callers use the constants directly and never build an
 * instance. Where a texture and its UV transform are listed together, they share one attribute
 * type and differ only by uniform name.
 */
package material.uniforms;

import app.material2.FloatUsageAttribute;
import app.material2.TextureUsageAttribute;
import app.render4.TimedLabel;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.CubemapAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

/** Uniforms bound to the specular, reflection and shininess material attributes. */
public abstract class MaterialUniforms2 {

  /** The specular color. */
  public static final TimedLabel specularColor =
      new TimedLabel("u_specularColor", ColorAttribute.Specular, 0);

  /** The specular coefficient. */
  public static final TimedLabel specularCoeff =
      new TimedLabel("u_specularCoeff", FloatUsageAttribute.SPECULAR_COEF_TYPE, 0);

  /** The specular texture. */
  public static final TimedLabel specularTexture =
      new TimedLabel("u_specularTexture", TextureAttribute.Specular, 0);

  /** The UV transform applied when sampling the specular texture. */
  public static final TimedLabel specularUVTransform =
      new TimedLabel("u_specularUVTransform", TextureAttribute.Specular, 0);

  /**
   * Reflection color comes from the material's reflection color attribute, apart from the
   * texture-based reflection labels below.
   */
  public static final TimedLabel reflectionColor =
      new TimedLabel("u_reflectionColor", ColorAttribute.Reflection, 0);
  /**
   * This texture label and the UV transform label below both use TextureAttribute.Reflection, so
   * one reflection texture attribute feeds both uniforms.
   */
  public static final TimedLabel reflectionTexture =
      new TimedLabel("u_reflectionTexture", TextureAttribute.Reflection, 0);
  /**
   * The UV transform shares the texture's attribute type, so it applies only when a reflection
   * texture attribute is present.
   */
  public static final TimedLabel reflectionUVTransform =
      new TimedLabel("u_reflectionUVTransform", TextureAttribute.Reflection, 0);

  /** The material shininess. */
  public static final TimedLabel shininess =
      new TimedLabel("u_shininess", FloatAttribute.Shininess, 0);

  /** The shininess texture. */
  public static final TimedLabel shininessTexture =
      new TimedLabel("u_shininessTexture", TextureUsageAttribute.SHININESS_TEXTURE_TYPE, 0);

  /** The shininess UV transform component. */
  public static final TimedLabel shininessUVTransform =
      new TimedLabel("u_shininessUVTransform", TextureUsageAttribute.SHININESS_TEXTURE_TYPE, 0);

  /** The reflection cube map, bound to the environment map attribute. */
  public static final TimedLabel reflectionCubeMap =
      new TimedLabel("u_reflectionCubeMap", CubemapAttribute.EnvironmentMap, 0);

  /**
   * Setters are plain UniformSetter instances built from one int each; nothing in this class links
   * a setter to a label except the field name.
   */
  public static final UniformSetter specularColorSetter = new UniformSetter(24);

  public static final UniformSetter specularCoeffSetter = new UniformSetter(25);

  public static final UniformSetter specularTextureSetter = new UniformSetter(26);

  public static final UniformSetter specularUVTransformSetter = new UniformSetter(27);

  public static final UniformSetter reflectionColorSetter = new UniformSetter(28);

  public static final UniformSetter reflectionTextureSetter = new UniformSetter(29);

  /**
   * These three setters use ReflectionUniformSetter with arguments 0, 1 and 2, unlike the other
   * setters, which use UniformSetter with larger integers.
   */
  public static final ReflectionUniformSetter reflectionUVTransformSetter = new ReflectionUniformSetter(0);

  public static final ReflectionUniformSetter shininessSetter = new ReflectionUniformSetter(1);

  public static final ReflectionUniformSetter shininessTextureSetter = new ReflectionUniformSetter(2);

  /**
   * This setter and the cube map setter below take 22 and 23, and the specular and reflection
   * setters above take 24 to 29.
   */
  public static final UniformSetter shininessUVTransformSetter = new UniformSetter(22);

  public static final UniformSetter reflectionCubeMapSetter = new UniformSetter(23);
}
