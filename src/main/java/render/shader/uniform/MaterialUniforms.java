/*
 * Declares the static uniform labels for material inputs and the MaterialAttributeSetter instances
 * that fill them. Each label carries the attribute type it depends on plus a 0 argument, and
 * UniformRegistrar group 1 registers label and setter by matching name. The setter kinds are not
 * in declaration order, so each number must match the branch in MaterialAttributeSetter.render
 * that reads the same attribute type as the paired label.
 */
package render.shader.uniform;

import app.render4.TimedLabel;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

import app.material2.TextureUsageAttribute;

public abstract class MaterialUniforms {

    /**
     * Texture and UV-transform labels for one map share one attribute type, e.g. u_diffuseTexture
     * and u_diffuseUVTransform both use TextureAttribute.Diffuse.
     */
    public static final TimedLabel shininess = new TimedLabel("u_shininess", FloatAttribute.Shininess, 0);
    public static final TimedLabel diffuseColor = new TimedLabel("u_diffuseColor", ColorAttribute.Diffuse, 0);
    public static final TimedLabel diffuseTexture = new TimedLabel("u_diffuseTexture", TextureAttribute.Diffuse, 0);
    public static final TimedLabel diffuseUVTransform = new TimedLabel("u_diffuseUVTransform", TextureAttribute.Diffuse, 0);
    public static final TimedLabel specularColor = new TimedLabel("u_specularColor", ColorAttribute.Specular, 0);
    public static final TimedLabel specularTexture = new TimedLabel("u_specularTexture", TextureAttribute.Specular, 0);
    public static final TimedLabel specularUVTransform = new TimedLabel("u_specularUVTransform", TextureAttribute.Specular, 0);
    public static final TimedLabel emissiveColor = new TimedLabel("u_emissiveColor", ColorAttribute.Emissive, 0);
    public static final TimedLabel emissiveTexture = new TimedLabel("u_emissiveTexture", TextureAttribute.Emissive, 0);
    public static final TimedLabel emissiveUVTransform = new TimedLabel("u_emissiveUVTransform", TextureAttribute.Emissive, 0);
    public static final TimedLabel reflectionColor = new TimedLabel("u_reflectionColor", ColorAttribute.Reflection, 0);
    public static final TimedLabel reflectionTexture = new TimedLabel("u_reflectionTexture", TextureAttribute.Reflection, 0);
    public static final TimedLabel reflectionUVTransform = new TimedLabel("u_reflectionUVTransform", TextureAttribute.Reflection, 0);
    public static final TimedLabel normalTexture = new TimedLabel("u_normalTexture", TextureAttribute.Normal, 0);
    public static final TimedLabel normalUVTransform = new TimedLabel("u_normalUVTransform", TextureAttribute.Normal, 0);
    /**
     * The second normal map is keyed on TextureAttribute.Bump; its setters, kinds 6 and 7, cast
     * that entry to TextureUsageAttribute.
     */
    public static final TimedLabel secondNormalTexture = new TimedLabel("u_secondNormalTexture", TextureAttribute.Bump, 0);
    public static final TimedLabel secondNormalUVTransform = new TimedLabel("u_secondNormalUVTransform", TextureAttribute.Bump, 0);
    public static final TimedLabel ambientTexture = new TimedLabel("u_ambientTexture", TextureAttribute.Ambient, 0);
    public static final TimedLabel ambientUVTransform = new TimedLabel("u_ambientUVTransform", TextureAttribute.Ambient, 0);

    /**
     * Alpha-mask labels use the project's own attribute type, which their setters also look up.
     */
    public static final TimedLabel alphaMask = new TimedLabel("u_alphaMask", TextureUsageAttribute.ALPHA_MASK_TYPE, 0);
    public static final TimedLabel alphaMaskUVTransform = new TimedLabel("u_alphaMaskUVTransform", TextureUsageAttribute.ALPHA_MASK_TYPE, 0);

    /**
     * Kind numbers point into MaterialAttributeSetter.render: 10 reads FloatAttribute.Shininess,
     * 13 to 15 diffuse color, texture and UV, 16 to 18 the specular ones, 19 and 20 emissive color
     * and texture.
     */
    public static final MaterialAttributeSetter shininessSetter = new MaterialAttributeSetter(10);
    public static final MaterialAttributeSetter diffuseColorSetter = new MaterialAttributeSetter(13);
    public static final MaterialAttributeSetter diffuseTextureSetter = new MaterialAttributeSetter(14);
    public static final MaterialAttributeSetter diffuseUVSetter = new MaterialAttributeSetter(15);
    public static final MaterialAttributeSetter specularColorSetter = new MaterialAttributeSetter(16);
    public static final MaterialAttributeSetter specularTextureSetter = new MaterialAttributeSetter(17);
    public static final MaterialAttributeSetter specularUVSetter = new MaterialAttributeSetter(18);
    public static final MaterialAttributeSetter emissiveColorSetter = new MaterialAttributeSetter(19);
    public static final MaterialAttributeSetter emissiveTextureSetter = new MaterialAttributeSetter(20);
    /**
     * Emissive UV uses kind 0 because case 0 is the branch in render that reads the emissive
     * texture's offset and scale.
     */
    public static final MaterialAttributeSetter emissiveUVSetter = new MaterialAttributeSetter(0);
    /**
     * Kinds 1 to 9 cover reflection color, texture and UV, then the normal map, the Bump-keyed
     * second normal map and the ambient map, texture before UV in each.
     */
    public static final MaterialAttributeSetter reflectionColorSetter = new MaterialAttributeSetter(1);
    public static final MaterialAttributeSetter reflectionTextureSetter = new MaterialAttributeSetter(2);
    public static final MaterialAttributeSetter reflectionUVSetter = new MaterialAttributeSetter(3);
    public static final MaterialAttributeSetter normalTextureSetter = new MaterialAttributeSetter(4);
    public static final MaterialAttributeSetter normalUVSetter = new MaterialAttributeSetter(5);
    public static final MaterialAttributeSetter secondNormalTextureSetter = new MaterialAttributeSetter(6);
    public static final MaterialAttributeSetter secondNormalUVSetter = new MaterialAttributeSetter(7);
    public static final MaterialAttributeSetter ambientTextureSetter = new MaterialAttributeSetter(8);
    public static final MaterialAttributeSetter ambientUVSetter = new MaterialAttributeSetter(9);
    /**
     * Kinds 11 and 12 bind the alpha-mask texture and send its UV transform; both skip the upload
     * when no alpha-mask attribute is present.
     */
    public static final MaterialAttributeSetter alphaMaskTextureSetter = new MaterialAttributeSetter(11);
    public static final MaterialAttributeSetter alphaMaskUVSetter = new MaterialAttributeSetter(12);
}
