/*
 * A libGDX TextureAttribute extended with an enable flag, a local UV offset and scale, the source
 * asset, the file's texture entry, the type alias and a usage key. It registers five custom
 * texture types and hands out TextureProperty bindings. The static block ORs those types into
 * TextureAttribute's Mask so libGDX treats them as texture attributes. copy goes through the copy
 * constructor, which carries over the extra fields and looks usage up again from the type.
 */
package app.material2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;

import material.properties.TextureProperty;
import material.types.Key;
import rendering.base.UsageProperty;
import assets.AssetDependency;
import textures.TextureHandle;

public final class TextureUsageAttribute extends TextureAttribute implements UsageBinding {
    /**
     * Each register call returns a new type value from libGDX's global registry. UsageMappings
     * maps each of these to its texture usage key.
     */
    public static final long ALPHA_MASK_TYPE = register("alphaMask");
    public static final long FALLOFF_TEXTURE_TYPE = register("falloffTexture");
    public static final long METALLIC_ROUGHNESS_TEXTURE_TYPE = register("metallicRoughnessTexture");
    public static final long SHININESS_TEXTURE_TYPE = register("shininessTexture");
    public static final long ATLAS_TEXTURE_TYPE = register("atlasTexture");

    /**
     * Defaults give an identity local transform, offset 0 and scale 1. These fields are separate
     * from the base offsetU/V and scaleU/V.
     */
    public boolean enabled = true;
    public float localOffsetU = 0f;
    public float localOffsetV = 0f;
    public float localScaleU = 1f;
    public float localScaleV = 1f;
    /**
     * The alias that libGDX's registry holds for this type, read once at construction.
     */
    public final String alias;
    public final Key usage;
    /**
     * Set only by the handle constructor and the copy constructor; otherwise it stays null.
     */
    public AssetDependency textureSource;
    /** The texture entry of the material file it was made from (its dpi and pixel size). */
    public textures.TextureDescriptor2 textureInfo;

    static {
        // Registers the custom texture types as texture attributes.
        Mask |= ALPHA_MASK_TYPE | SHININESS_TEXTURE_TYPE | METALLIC_ROUGHNESS_TEXTURE_TYPE
                | ATLAS_TEXTURE_TYPE | FALLOFF_TEXTURE_TYPE;
    }

    /**
     * Binds under the usage stored from the type.
     */
    public final UsageProperty createBinding() {
        return new TextureProperty(this.usage, this);
    }

    @Override
    public Attribute copy() {
        return new TextureUsageAttribute(this);
    }

    @Override
    public UsageProperty createBindingFor(Key usage) {
        return new TextureProperty(usage, this);
    }

    /**
     * The Texture and TextureRegion constructors leave textureSource and textureInfo null.
     */
    public TextureUsageAttribute(long type, Texture texture) {
        super(type, texture);
        this.alias = Attribute.getAttributeAlias(type);
        this.usage = UsageMappings.getUsageOf(type);
    }

    public TextureUsageAttribute(long type, TextureRegion region) {
        super(type, region);
        this.alias = Attribute.getAttributeAlias(type);
        this.usage = UsageMappings.getUsageOf(type);
    }

    /**
     * The base attribute gets the handle's descriptor, and the handle itself is kept as
     * textureSource. uvIndex is assigned after super, and textureInfo stays null.
     */
    public TextureUsageAttribute(long type, TextureHandle textureDescription, float offsetU, float offsetV, float scaleU, float scaleV, int uvIndex) {
        super(type, textureDescription.descriptor, offsetU, offsetV, scaleU, scaleV);
        this.uvIndex = uvIndex;
        this.alias = Attribute.getAttributeAlias(type);
        this.textureSource = textureDescription;
        this.usage = UsageMappings.getUsageOf(type);
    }

    /**
     * usage is taken from the copied type after super, so it matches the source attribute's type.
     */
    public TextureUsageAttribute(TextureUsageAttribute other) {
        super(other.type, other.textureDescription, other.offsetU, other.offsetV, other.scaleU, other.scaleV);
        this.uvIndex = other.uvIndex;
        this.alias = other.alias;
        this.textureSource = other.textureSource;
        this.textureInfo = other.textureInfo;
        this.enabled = other.enabled;
        this.localOffsetU = other.localOffsetU;
        this.localOffsetV = other.localOffsetV;
        this.localScaleU = other.localScaleU;
        this.localScaleV = other.localScaleV;
        this.usage = UsageMappings.getUsageOf(type);
    }

    /**
     * Type-only constructor used by the UsageMappings factories.
     */
    public TextureUsageAttribute(long type) {
        super(type);
        this.alias = Attribute.getAttributeAlias(type);
        this.usage = UsageMappings.getUsageOf(type);
    }
}
