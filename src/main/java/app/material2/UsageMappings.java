/*
 * Maps material usage keys to libGDX attribute type values in a table that fills itself on first
 * use, and answers lookups in both directions. getTypeOf fills the table when it is empty and then
 * reads from it. getUsageOf calls getTypeOf first and then scans the entries for one whose value
 * equals the type. The public factories each delegate to a private creator that builds an
 * attribute with the mapped type. Each attribute's constructor resolves its usage through
 * getUsageOf, so creating any attribute also fills the table.
 */
package app.material2;

import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

import kotlin.collections.CollectionsKt;
import material.types.Key;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

/**
 * {@link Map Associative array} that maps {@link Key usages} to attribute types.
 */
public abstract class UsageMappings {
    /**
     * Shared, public and mutable. Anything put here before the first lookup keeps the map
     * non-empty, so the defaults below are then never added, and both lookups see only what was
     * put.
     */
    public static final EnumMap<Key, Long> TYPE_BY_USAGE = new EnumMap<>(Key.class);

    public static final EnumMap<Key, Long> USAGE_BY_TYPE = new EnumMap<>(Key.class);

    /**
     * Returns null for a key with no entry, and also for UNKNOWN_USAGE, which is stored with a
     * null value.
     */
    public static Long getTypeOf(Key usage) {
        // Fills only while the map is empty; later calls go straight to the lookup.
        if (TYPE_BY_USAGE.isEmpty()) {
            TYPE_BY_USAGE.put(Key.DIFFUSE_USAGE, ColorAttribute.Diffuse);
            TYPE_BY_USAGE.put(Key.DIFFUSE_COEF_USAGE, FloatUsageAttribute.DIFFUSE_COEF_TYPE);
            TYPE_BY_USAGE.put(Key.SPECULAR_USAGE, ColorAttribute.Specular);
            TYPE_BY_USAGE.put(Key.SPECULAR_COEF_USAGE, FloatUsageAttribute.SPECULAR_COEF_TYPE);
            TYPE_BY_USAGE.put(Key.SHININESS_USAGE, FloatAttribute.Shininess);
            // OPACITY_USAGE and BLENDING_USAGE share BlendingAttribute.Type, so getUsageOf can
            // return only one of them for that type: the one declared first in Key.
            TYPE_BY_USAGE.put(Key.OPACITY_USAGE, BlendingAttribute.Type);
            TYPE_BY_USAGE.put(Key.BLENDING_USAGE, BlendingAttribute.Type);
            TYPE_BY_USAGE.put(Key.REFLECTION_USAGE, ColorAttribute.Reflection);
            TYPE_BY_USAGE.put(Key.DIFFUSE_TEXTURE_USAGE, TextureAttribute.Diffuse);
            TYPE_BY_USAGE.put(Key.SPECULAR_TEXTURE_USAGE, TextureAttribute.Specular);
            TYPE_BY_USAGE.put(Key.SHININESS_TEXTURE_USAGE, TextureUsageAttribute.SHININESS_TEXTURE_TYPE);
            TYPE_BY_USAGE.put(Key.OPACITY_TEXTURE_USAGE, TextureUsageAttribute.ALPHA_MASK_TYPE);
            TYPE_BY_USAGE.put(Key.REFLECTION_TEXTURE_USAGE, TextureAttribute.Reflection);
            TYPE_BY_USAGE.put(Key.TEXTURE_ROTATION_USAGE, FloatUsageAttribute.TEXTURE_ROTATION_TYPE);
            TYPE_BY_USAGE.put(Key.ROUGHNESS_USAGE, FloatUsageAttribute.ROUGHNESS_TYPE);
            TYPE_BY_USAGE.put(Key.METALLIC_USAGE, FloatUsageAttribute.METALLIC_TYPE);
            TYPE_BY_USAGE.put(Key.METALLIC_ROUGHNESS_TEXTURE_USAGE, TextureUsageAttribute.METALLIC_ROUGHNESS_TEXTURE_TYPE);
            TYPE_BY_USAGE.put(Key.ATLAS_TEXTURE_USAGE, TextureUsageAttribute.ATLAS_TEXTURE_TYPE);
            TYPE_BY_USAGE.put(Key.NB_ATLAS_TEXTURE_USAGE, IntUsageAttribute.NB_ATLAS_TEXTURE_TYPE);
            TYPE_BY_USAGE.put(Key.FALLOFF_TEXTURE_USAGE, TextureUsageAttribute.FALLOFF_TEXTURE_TYPE);
            TYPE_BY_USAGE.put(Key.ENVIRONMENT_COEFF, FloatUsageAttribute.ENVIRONMENT_COEFF_TYPE);

            TYPE_BY_USAGE.put(Key.AMBIENT_USAGE, ColorAttribute.Ambient);
            TYPE_BY_USAGE.put(Key.EMISSIVE_USAGE, ColorAttribute.Emissive);
            TYPE_BY_USAGE.put(Key.ALPHA_MASK_USAGE, FloatAttribute.AlphaTest);
            TYPE_BY_USAGE.put(Key.DOUBLE_SIDED_USAGE, IntAttribute.CullFace);

            TYPE_BY_USAGE.put(Key.AMBIENT_TEXTURE_USAGE, TextureAttribute.Ambient);
            TYPE_BY_USAGE.put(Key.EMISSIVE_TEXTURE_USAGE, TextureAttribute.Emissive);
            TYPE_BY_USAGE.put(Key.NORMAL_TEXTURE_USAGE, TextureAttribute.Normal);
            TYPE_BY_USAGE.put(Key.BUMP_TEXTURE_USAGE, TextureAttribute.Bump);

            // Stored with a null value, so getUsageOf(null) matches this entry through
            // Objects.equals and returns UNKNOWN_USAGE.
            TYPE_BY_USAGE.put(Key.UNKNOWN_USAGE, null);
        }
        return TYPE_BY_USAGE.get(usage);
    }

    /**
     * A type with no matching entry gives UNKNOWN_USAGE. Example:
     * FloatUsageAttribute.ROUGHNESS_TYPE matches only the ROUGHNESS_USAGE entry, so that key is
     * returned.
     */
    public static Key getUsageOf(Long type) {
        // Fills the table first if it is still empty.
        getTypeOf(Key.UNKNOWN_USAGE);
        // EnumMap iterates in Key declaration order, so firstOrNull returns the earliest-declared
        // key whose value equals type.
        var entry = (Map.Entry) CollectionsKt.firstOrNull(TYPE_BY_USAGE.entrySet(), it -> matches(type, (Map.Entry) it));
        if (entry == null) {
            return Key.UNKNOWN_USAGE;
        }
        return (Key) entry.getKey();
    }

    /**
     * Compares by value with Objects.equals, so two distinct boxed Longs with the same number
     * match, and null matches null.
     */
    private static boolean equals(Long type, Map.Entry item) {
        return Objects.equals(item.getValue(), type);
    }

    /**
     * Public form of the equality test that getUsageOf uses on each entry.
     */
    public static boolean matches(Long type, Map.Entry item) {
        return equals(type, item);
    }

    /**
     * Each private creator builds one attribute from its mapped type, and the attribute's
     * constructor looks the usage back up. Example: newDiffuse passes ColorAttribute.Diffuse,
     * which the table maps from DIFFUSE_USAGE, so the result's usage is DIFFUSE_USAGE.
     */
    private static ColorUsageAttribute newDiffuse() {
        return new ColorUsageAttribute(ColorAttribute.Diffuse);
    }

    /**
     * The type-only FloatUsageAttribute constructor sets the value to 0, and the reverse lookup
     * gives DIFFUSE_COEF_USAGE.
     */
    private static FloatUsageAttribute newDiffuseCoeff() {
        return new FloatUsageAttribute(FloatUsageAttribute.DIFFUSE_COEF_TYPE);
    }

    private static TextureUsageAttribute newReflectionTexture() {
        return new TextureUsageAttribute(TextureAttribute.Reflection);
    }

    private static FloatUsageAttribute newTextureRotation() {
        return new FloatUsageAttribute(FloatUsageAttribute.TEXTURE_ROTATION_TYPE);
    }

    private static FloatUsageAttribute newEnvironmentCoeff() {
        return new FloatUsageAttribute(FloatUsageAttribute.ENVIRONMENT_COEFF_TYPE);
    }

    private static FloatUsageAttribute newRoughness() {
        return new FloatUsageAttribute(FloatUsageAttribute.ROUGHNESS_TYPE);
    }

    private static FloatUsageAttribute newMetallic() {
        return new FloatUsageAttribute(FloatUsageAttribute.METALLIC_TYPE);
    }

    private static TextureUsageAttribute newMetallicRoughnessTexture() {
        return new TextureUsageAttribute(TextureUsageAttribute.METALLIC_ROUGHNESS_TEXTURE_TYPE);
    }

    private static TextureUsageAttribute newAtlasTexture() {
        return new TextureUsageAttribute(TextureUsageAttribute.ATLAS_TEXTURE_TYPE);
    }

    /**
     * The value is left to the single-argument IntAttribute constructor.
     */
    private static IntUsageAttribute newNbAtlasTexture() {
        return new IntUsageAttribute(IntUsageAttribute.NB_ATLAS_TEXTURE_TYPE);
    }

    private static TextureUsageAttribute newFalloffTexture() {
        return new TextureUsageAttribute(TextureUsageAttribute.FALLOFF_TEXTURE_TYPE);
    }

    private static ColorUsageAttribute newAmbient() {
        return new ColorUsageAttribute(ColorAttribute.Ambient);
    }

    private static ColorUsageAttribute newSpecular() {
        return new ColorUsageAttribute(ColorAttribute.Specular);
    }

    private static ColorUsageAttribute newEmissive() {
        return new ColorUsageAttribute(ColorAttribute.Emissive);
    }

    /**
     * Uses libGDX's AlphaTest float type, which the table lists under ALPHA_MASK_USAGE. The alpha
     * mask texture uses the custom ALPHA_MASK_TYPE and OPACITY_TEXTURE_USAGE instead.
     */
    private static FloatUsageAttribute newAlphaMask() {
        return new FloatUsageAttribute(FloatAttribute.AlphaTest);
    }

    /**
     * CullFace is the type listed under DOUBLE_SIDED_USAGE, so that key becomes the usage.
     */
    private static IntUsageAttribute newCullFace() {
        return new IntUsageAttribute(IntAttribute.CullFace);
    }

    private static TextureUsageAttribute newAmbientTexture() {
        return new TextureUsageAttribute(TextureAttribute.Ambient);
    }

    private static TextureUsageAttribute newEmissiveTexture() {
        return new TextureUsageAttribute(TextureAttribute.Emissive);
    }

    private static TextureUsageAttribute newNormalTexture() {
        return new TextureUsageAttribute(TextureAttribute.Normal);
    }

    private static TextureUsageAttribute newBumpTexture() {
        return new TextureUsageAttribute(TextureAttribute.Bump);
    }

    private static FloatUsageAttribute newSpecularCoeff() {
        return new FloatUsageAttribute(FloatUsageAttribute.SPECULAR_COEF_TYPE);
    }

    /**
     * Uses libGDX's built-in Shininess float type, mapped to SHININESS_USAGE. The shininess
     * texture uses the custom SHININESS_TEXTURE_TYPE.
     */
    private static FloatUsageAttribute newShininess() {
        return new FloatUsageAttribute(FloatAttribute.Shininess);
    }

    private static TextureUsageAttribute newAlphaMaskTexture() {
        return new TextureUsageAttribute(TextureUsageAttribute.ALPHA_MASK_TYPE);
    }

    private static ColorUsageAttribute newReflection() {
        return new ColorUsageAttribute(ColorAttribute.Reflection);
    }

    private static TextureUsageAttribute newShininessTexture() {
        return new TextureUsageAttribute(TextureUsageAttribute.SHININESS_TEXTURE_TYPE);
    }

    private static TextureUsageAttribute newDiffuseTexture() {
        return new TextureUsageAttribute(TextureAttribute.Diffuse);
    }

    private static TextureUsageAttribute newSpecularTexture() {
        return new TextureUsageAttribute(TextureAttribute.Specular);
    }

    /**
     * Each public factory returns a new attribute on every call, so a caller can change it without
     * affecting attributes made by earlier calls.
     */
    public static FloatUsageAttribute textureRotation() {
        return UsageMappings.newTextureRotation();
    }

    public static FloatUsageAttribute environmentCoeff() {
        return UsageMappings.newEnvironmentCoeff();
    }

    public static FloatUsageAttribute roughness() {
        return UsageMappings.newRoughness();
    }

    public static FloatUsageAttribute metallic() {
        return UsageMappings.newMetallic();
    }

    public static TextureUsageAttribute metallicRoughnessTexture() {
        return UsageMappings.newMetallicRoughnessTexture();
    }

    public static TextureUsageAttribute atlasTexture() {
        return UsageMappings.newAtlasTexture();
    }

    public static IntUsageAttribute nbAtlasTexture() {
        return UsageMappings.newNbAtlasTexture();
    }

    public static TextureUsageAttribute falloffTexture() {
        return UsageMappings.newFalloffTexture();
    }

    public static TextureUsageAttribute ambientTexture() {
        return UsageMappings.newAmbientTexture();
    }

    public static TextureUsageAttribute emissiveTexture() {
        return UsageMappings.newEmissiveTexture();
    }

    public static TextureUsageAttribute normalTexture() {
        return UsageMappings.newNormalTexture();
    }

    public static TextureUsageAttribute bumpTexture() {
        return UsageMappings.newBumpTexture();
    }

    public static FloatUsageAttribute specularCoeff() {
        return UsageMappings.newSpecularCoeff();
    }

    public static FloatUsageAttribute shininess() {
        return UsageMappings.newShininess();
    }

    public static TextureUsageAttribute alphaMaskTexture() {
        return UsageMappings.newAlphaMaskTexture();
    }

    public static ColorUsageAttribute diffuse() {
        return UsageMappings.newDiffuse();
    }

    public static FloatUsageAttribute diffuseCoeff() {
        return UsageMappings.newDiffuseCoeff();
    }

    public static TextureUsageAttribute reflectionTexture() {
        return UsageMappings.newReflectionTexture();
    }

    public static ColorUsageAttribute reflection() {
        return UsageMappings.newReflection();
    }

    public static TextureUsageAttribute shininessTexture() {
        return UsageMappings.newShininessTexture();
    }

    public static TextureUsageAttribute diffuseTexture() {
        return UsageMappings.newDiffuseTexture();
    }

    /**
     * Returns a float AlphaTest attribute, not a texture; alphaMaskTexture gives the texture form.
     */
    public static FloatUsageAttribute alphaMask() {
        return UsageMappings.newAlphaMask();
    }

    public static TextureUsageAttribute specularTexture() {
        return UsageMappings.newSpecularTexture();
    }

    public static ColorUsageAttribute specular() {
        return UsageMappings.newSpecular();
    }

    public static ColorUsageAttribute ambient() {
        return UsageMappings.newAmbient();
    }

    /**
     * Named after the libGDX type, while its usage key is DOUBLE_SIDED_USAGE.
     */
    public static IntUsageAttribute cullFace() {
        return UsageMappings.newCullFace();
    }

    public static ColorUsageAttribute emissive() {
        return UsageMappings.newEmissive();
    }
}
