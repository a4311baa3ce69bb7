/*
 * Turns the textures, images, samplers and materials sections of a parsed glTF JSON root into
 * texture descriptors and a list of PBR materials, with a default material added at the end.
 * loadTexturesAndMaterials first stores the root, the binary resource and the parsed extension
 * list in fields. It then builds one descriptor per texture entry and afterwards walks the
 * materials. Each texture reference inside a material goes through parseTextureInfo, which builds
 * a new descriptor from the texture-list entry at that index and resolves its path against the
 * resource base path. Because parseTextureInfo reads those fields, it only works after
 * loadTexturesAndMaterials has set them. parseMaterials is the MaterialFactory entry point that
 * forwards to it.
 */
package app.material;

import java.io.ByteArrayInputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.EnumMap;

import app.core.ValueUtils;
import app.model2.GltfLoader;
import collection.InnerArray;
import collection.InnerArrayIterator;
import app.support.AppHelpers;
import cupboard.ModelException;
import extensions.KhrExtension;
import app.geometry.Color2;
import app.geometry.Vec2;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import shading.BooleanAttribute;
import shading.ColorAttribute2;
import shading.FloatAttribute2;
import shading.IntProperty;
import material.types.Key;
import shading.Material2;
import shading.MaterialType;
import shading.TextureAttribute2;
import textures.TextureDescriptor2;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import params.AssetParameters;
import params.BinaryBuffer;
import asset.BinaryRef;

/**
 * GLTF material and textures loader
 *
 */
public final class GltfMaterialLoader extends MaterialFactory {

    /**
     * Parsed glTF document of the current load; it is assigned at the start of
     * loadTexturesAndMaterials and replaced on every later call.
     */
    public JsonObject root;

    /**
     * Extension entries parsed from the root. Every texture, material and texture reference scans
     * all of them, so this must be set before parseTextureInfo is called.
     */
    public InnerArray extensions;

    /**
     * Binary payload of the asset: its bytes back embedded images, and its basePath prefixes every
     * path resolved in parseTextureInfo.
     */
    public BinaryBuffer resource;


    /**
     * Reads a glTF colour factor. Four entries give RGBA; any other size takes the first three as
     * RGB with alpha 1, so a three-entry emissiveFactor [1, 0.5, 0] becomes (1, 0.5, 0, 1). The
     * array needs at least three entries.
     */
    public static Color2 readColor(JsonArray array) {
        if (array.size() == 4) {
            return new Color2( //
                array.get(0).asFloat(), //
                array.get(1).asFloat(), //
                array.get(2).asFloat(), //
                array.get(3).asFloat() //
            );
        } else {
            return new Color2( //
                array.get(0).asFloat(), //
                array.get(1).asFloat(), //
                array.get(2).asFloat(), //
                1f //
            );
        }
    }

    /**
     * Maps a glTF sampler filter code to the libGDX filter; any code outside the six listed ones
     * throws a ModelException naming the value.
     */
    public static TextureFilter toFilter(int filterType) {
        switch (filterType) {
        case 9729: // GL_LINEAR
            return TextureFilter.Linear;
        case 9728: // GL_NEAREST
            return TextureFilter.Nearest;
        case 9984: // GL_NEAREST_MIPMAP_NEAREST
            return TextureFilter.MipMapNearestNearest;
        case 9986: // GL_NEAREST_MIPMAP_LINEAR
            return TextureFilter.MipMapNearestLinear;
        case 9985: // GL_LINEAR_MIPMAP_NEAREST
            return TextureFilter.MipMapLinearNearest;
        case 9987: // GL_LINEAR_MIPMAP_LINEAR
            return TextureFilter.MipMapLinearLinear;
        default:
            throw new ModelException(GltfMaterialLoader.class, ValueUtils.concatInt("Unknown filter type :", filterType));
        }
    }

    /**
     * Maps a glTF sampler wrap code to the libGDX wrap mode, and throws a ModelException for any
     * other code.
     */
    public static TextureWrap toWrap(int wrapType) {
        switch (wrapType) {
        case 10497: // GL_REPEAT
            return TextureWrap.Repeat;
        case 33071: // GL_CLAMP_TO_EDGE
            return TextureWrap.ClampToEdge;
        case 33648: // GL_MIRRORED_REPEAT
            return TextureWrap.MirroredRepeat;
        default:
            throw new ModelException(GltfMaterialLoader.class, ValueUtils.concatInt("Unknown wrap type :", wrapType));
        }
    }

    /**
     * Returns the loaded materials in glTF order followed by the default material, so a file with
     * three materials yields four entries and a file with no materials array yields only the
     * default. Textures are loaded first because materials refer to them by list index. version
     * only decides whether sampler wrap codes are read.
     */
    public final InnerArray loadTexturesAndMaterials(JsonObject root, BinaryBuffer resource, int version) {
        this.root = root;
        this.resource = resource;
        // Must happen before any parseTextureInfo call, because that method iterates
        // this.extensions.
        this.extensions = GltfLoader.parseExtensions(this.root);
        InnerArray materials = new InnerArray();
        InnerArray textures = new InnerArray();

        JsonValue textureArray = this.root.get("textures");

        final JsonValue imagesJson = this.root.get("images");
        final JsonValue samplersJson = this.root.get("samplers");

        // Load textures
        if (textureArray != null && textureArray instanceof JsonArray) {
            // Textures cannot be resolved without an images section, so the load stops here rather
            // than failing later on an index lookup.
            if (imagesJson == null) {
                throw new ModelException(GltfMaterialLoader.class, "Texture element found, but the images section are missing");
            }

            // Counts only textures whose image is embedded in a buffer view, which gives them
            // distinct generated paths: for textures [uri, bufferView, bufferView] the second gets
            // unnamed_texture_0 and the third gets unnamed_texture_1.
            int bufferIndex = 0;

            for (JsonValue textureEntry : textureArray.asArray()) {
                final JsonObject textJson = textureEntry.asObject();

                // Get the image root object
                final JsonArray images = imagesJson.asArray();
                JsonValue index = textJson.get("source");
                // A texture without a source falls back to image 0.
                int imageIndex = index != null ? index.asInt() : 0;
                JsonObject imageJson = images.get(imageIndex).asObject();
                JsonValue bufferViewIndex = imageJson.get("bufferView");

                // Create the texture descriptor
                TextureDescriptor2 descriptor;
                // An image with a bufferView is embedded in the binary resource; otherwise the
                // image is located through its uri.
                if (bufferViewIndex != null) {
                    descriptor = new TextureDescriptor2();
                    JsonObject bufferView = root.get("bufferViews").asArray().get(bufferViewIndex.asInt()).asObject();
                    JsonValue byteOffsetJson = bufferView.get("byteOffset");
                    int byteOffset = (byteOffsetJson != null ? byteOffsetJson.asInt() : 0);
                    JsonValue byteLenghtJson = bufferView.get("byteLength");
                    int byteLenght = (byteLenghtJson != null ? byteLenghtJson.asInt() : 0);
                    // We get the buffer here
                    BinaryRef buffer = new BinaryRef();
                    // The stream already starts at byteOffset and is limited to byteLength bytes,
                    // which is why the ref's own offset is 0. A bufferView without byteLength
                    // gives an empty stream.
                    buffer.stream = new ByteArrayInputStream(resource.bytes, byteOffset, byteLenght);
                    buffer.offset = 0;
                    buffer.length = byteLenght;
                    JsonValue mimeTypeJson = imageJson.get("mimeType");
                    String mimeType = (mimeTypeJson != null ? mimeTypeJson.asString() : "");
                    // Any mime type other than image/jpeg, including a missing one, is treated as
                    // png.
                    buffer.format = mimeType.equals("image/jpeg") ? "jpg" : "png";
                    descriptor.binary = buffer;
                    descriptor.path = "unnamed_texture_" + bufferIndex;
                    bufferIndex++;
                } else {
                    final JsonArray imageTexturesJson = imagesJson.asArray();
                    JsonValue sourceIndexJson = textJson.get("source");
                    int sourceIndex = sourceIndexJson != null ? sourceIndexJson.asInt() : 0;
                    JsonValue imageUriJson = imageTexturesJson.get(sourceIndex).asObject().get("uri");
                    String imageUri = (imageUriJson != null ? imageUriJson.asString() : "");
                    // Data URIs are not decoded here; the descriptor gets an empty path and no
                    // binary.
                    if (imageUri.startsWith("data:")) {
                        descriptor = new TextureDescriptor2();
                        descriptor.path = "";
                    } else {
                        // Get the texture file name
                        descriptor = new TextureDescriptor2();
                        // The uri is kept as given; parseTextureInfo later lowercases it, checks
                        // it and prefixes the base path.
                        descriptor.path = imageUri;
                    }
                }

                // Get the texture unique name
                JsonValue nameJson = textJson.get("name");
                // Every texture without a name gets the same fallback name; materials find
                // textures by list index, not by name.
                descriptor.name = nameJson != null ? nameJson.asString() : "unnamed_texture";

                // Get the associated sampler
                if (samplersJson != null && samplersJson instanceof JsonArray) {
                    JsonArray samplers = samplersJson.asArray();
                    index = textJson.get("sampler");
                    // When a samplers section exists, a texture without a sampler uses sampler 0.
                    int samplersIndex = index != null ? index.asInt() : 0;
                    JsonObject samplerJson = samplers.get(samplersIndex).asObject();
                    // Map the used filters, GL_LINEAR by default
                    JsonValue magFilterJson = samplerJson.get("magFilter");
                    descriptor.magFilter = toFilter(magFilterJson != null ? magFilterJson.asInt() : 9729);
                    JsonValue minFilterJson = samplerJson.get("minFilter");
                    descriptor.minFilter = toFilter(minFilterJson != null ? minFilterJson.asInt() : 9729);

                    // Older versions keep the default wrapping
                    if (version >= 11) {
                        // Map also the wrap type, GL_REPEAT by default
                        JsonValue wrapSJson = samplerJson.get("wrapS");
                        // Wrap codes are read only when version is at least 11; below that, both
                        // axes are set to Repeat.
                        descriptor.wrapS = toWrap(wrapSJson != null ? wrapSJson.asInt() : 10497);
                        JsonValue wrapTJson = samplerJson.get("wrapT");
                        descriptor.wrapT = toWrap(wrapTJson != null ? wrapTJson.asInt() : 10497);
                    } else {
                        descriptor.wrapS = TextureWrap.Repeat;
                        descriptor.wrapT = TextureWrap.Repeat;
                    }
                } else {
                    // Without a samplers section, every texture gets linear magnification,
                    // trilinear mipmapped minification and repeat wrapping on both axes.
                    descriptor.magFilter = TextureFilter.Linear;
                    descriptor.minFilter = TextureFilter.MipMapLinearLinear;
                    descriptor.wrapS = TextureWrap.Repeat;
                    descriptor.wrapT = TextureWrap.Repeat;
                }

                // Manage the extensions
                InnerArrayIterator extensionIterator = extensions.iterator();
                // Runs after the sampler mapping so that a type 0 extension overrides whatever
                // wrap the sampler set, and it does so for every texture in the file.
                while (extensionIterator.hasNext()) {
                    KhrExtension extension = (KhrExtension) extensionIterator.next();
                    switch (extension.type) {
                    case 0: // mirrored textures
                        descriptor.wrapS = TextureWrap.MirroredRepeat;
                        descriptor.wrapT = TextureWrap.MirroredRepeat;
                        break;
                    default:
                        break;
                    }
                }

                // Add the texture to the list
                textures.add(descriptor);
            }
        }

        // Load the materials
        int unidentifiedMaterials = 0;
        JsonValue materialArray = this.root.get("materials");
        if (materialArray != null && materialArray instanceof JsonArray) {
            for (JsonValue materialEntry : materialArray.asArray()) {
                final JsonObject materialJson = materialEntry.asObject();

                MaterialType materialType = MaterialType.PBR;
                // Each glTF material becomes a PBR material. Attributes are only set for fields
                // present in the JSON, apart from the metallic and roughness defaults further
                // down.
                Material2 material = new Material2(materialType);

                JsonValue nameJson = materialJson.get("name");
                JsonValue extraJson = materialJson.get("extra");

                // Create a map to facilitate the texture and color installation
                EnumMap attrs = material.attributes;

                // attrs is the material's own attribute map, so every put below changes the
                // material directly. When an extra object exists, its id array supplies the ids
                // and the name is ignored; a material with extra but no id array gets no ids.
                if (extraJson != null && extraJson instanceof JsonObject) {
                    JsonValue materialIdsJson = extraJson.asObject().get("id");
                    // If the -id key- field exist
                    if (materialIdsJson != null && materialIdsJson instanceof JsonArray) {
                        for (JsonValue idJson : materialIdsJson.asArray()) {
                            material.ids.add(idJson.asString());
                        }
                    }
                    JsonValue envLightJson = extraJson.asObject().get("environmentLight");
                    if (envLightJson != null) {
                        attrs.put(Key.ENVIRONMENT_COEFF, new FloatAttribute2(envLightJson.asFloat()));
                    }
                } else {
                    // The material miss the extra field for whatever reason
                    if (nameJson != null) {
                        JsonValue nameNoExtraJson = materialJson.get("name");
                        // Whitespace is stripped before splitting, so the name "Wood, Oak" becomes
                        // the two ids Wood and Oak.
                        String name = (nameNoExtraJson != null ? nameNoExtraJson.asString() : "").replaceAll("\\s+", "");
                        // The name holds a comma separated list of ids : ID,ID,ID,...
                        material.ids.appendArray(name.split(","));
                    } else {
                        // The counter spans the whole materials loop and only advances here.
                        // Materials with neither extra nor name are therefore named
                        // UnnamedMaterial0, UnnamedMaterial1 and so on, in file order.
                        material.ids.add("UnnamedMaterial" + unidentifiedMaterials);
                        unidentifiedMaterials++;
                    }
                }

                JsonValue pbrMaterial = materialJson.get("pbrMetallicRoughness");
                // Without a pbrMetallicRoughness object, no diffuse, metallic or roughness
                // attribute is set on the material.
                if (pbrMaterial != null && pbrMaterial instanceof JsonObject) {
                    JsonObject pbrMetallicRoughness = pbrMaterial.asObject();

                    JsonValue baseColorFactorJson = pbrMetallicRoughness.get("baseColorFactor");
                    if (baseColorFactorJson != null && baseColorFactorJson instanceof JsonArray) {
                        Color2 color = readColor(baseColorFactorJson.asArray());
                        attrs.put(Key.DIFFUSE_USAGE, new ColorAttribute2(color));
                    }
                    JsonValue baseColorTextureJSON = pbrMetallicRoughness.get("baseColorTexture");
                    if (baseColorTextureJSON != null && baseColorTextureJSON instanceof JsonObject) {
                        // parseTextureInfo returns a new descriptor for each reference, so two
                        // materials that use texture 0 get separate descriptors.
                        TextureDescriptor2 descriptor = parseTextureInfo(baseColorTextureJSON.asObject(), textures);
                        attrs.put(Key.DIFFUSE_TEXTURE_USAGE, new TextureAttribute2(descriptor));
                    }
                    JsonValue metallicFactorJSON = pbrMetallicRoughness.get("metallicFactor");
                    // Metallic and roughness default to 1 when the PBR object is present but omits
                    // the factor.
                    attrs.put(Key.METALLIC_USAGE, new FloatAttribute2(metallicFactorJSON != null ? metallicFactorJSON.asFloat() : 1f));
                    JsonValue roughnessFactorJSON = pbrMetallicRoughness.get("roughnessFactor");
                    attrs.put(Key.ROUGHNESS_USAGE, new FloatAttribute2(roughnessFactorJSON != null ? roughnessFactorJSON.asFloat() : 1f));
                    JsonValue metallicRoughnessTextureJSON = pbrMetallicRoughness.get("metallicRoughnessTexture");
                    if (metallicRoughnessTextureJSON != null && metallicRoughnessTextureJSON instanceof JsonObject) {
                        TextureDescriptor2 descriptor = parseTextureInfo(metallicRoughnessTextureJSON.asObject(), textures);
                        attrs.put(Key.METALLIC_ROUGHNESS_TEXTURE_USAGE, new TextureAttribute2(descriptor));
                    }

                }

                // Load material normal and ambient textures
                JsonValue normalTextureJSON = materialJson.get("normalTexture");
                if (normalTextureJSON != null && normalTextureJSON instanceof JsonObject) {
                    TextureDescriptor2 descriptor = parseTextureInfo(normalTextureJSON.asObject(), textures);
                    attrs.put(Key.NORMAL_TEXTURE_USAGE, new TextureAttribute2(descriptor));
                }
                JsonValue ambientTextureJSON = materialJson.get("occlusionTexture");
                if (ambientTextureJSON != null && ambientTextureJSON instanceof JsonObject) {
                    TextureDescriptor2 descriptor = parseTextureInfo(ambientTextureJSON.asObject(), textures);
                    // The forced linear filters change only this new descriptor, not the entry in
                    // the textures list. Other materials using the same texture keep the sampler's
                    // filters.
                    descriptor.magFilter = TextureFilter.Linear;
                    descriptor.minFilter = TextureFilter.Linear;
                    attrs.put(Key.AMBIENT_TEXTURE_USAGE, new TextureAttribute2(descriptor));
                }
                JsonValue emissiveTextureJSON = materialJson.get("emissiveTexture");
                if (emissiveTextureJSON != null && emissiveTextureJSON instanceof JsonObject) {
                    TextureDescriptor2 descriptor = parseTextureInfo(emissiveTextureJSON.asObject(), textures);
                    attrs.put(Key.EMISSIVE_TEXTURE_USAGE, new TextureAttribute2(descriptor));
                }
                JsonValue emissiveFactorJSON = materialJson.get("emissiveFactor");
                // emissiveFactor normally has three entries, so readColor gives it alpha 1.
                if (emissiveFactorJSON != null && emissiveFactorJSON instanceof JsonArray) {
                    Color2 color = readColor(emissiveFactorJSON.asArray());
                    attrs.put(Key.EMISSIVE_USAGE, new ColorAttribute2(color));
                }

                JsonValue alphaModeJSON = materialJson.get("alphaMode");
                // Only BLEND and MASK change anything. OPAQUE or a missing alphaMode leaves the
                // material's alpha mode as constructed and adds no blending or mask attribute.
                if (alphaModeJSON != null && alphaModeJSON.asString().equals("BLEND")) {
                    material.alphaMode = AlphaMode.ALPHA_MODE_DEFAULT;
                    // The default mode blends only for an opacity below 1, which glTF does not
                    // give (its alpha is in the base colour), so blending is set on here.
                    attrs.put(Key.BLENDING_USAGE, new BooleanAttribute(true));
                }

                JsonValue alphaCutoffJSON = materialJson.get("alphaCutoff");
                if (alphaModeJSON != null && alphaModeJSON.asString().equals("MASK")) {
                    // The cutoff defaults to 0.5 when alphaCutoff is absent, matching the glTF
                    // default.
                    if (alphaCutoffJSON != null) {
                        attrs.put(Key.ALPHA_MASK_USAGE, new FloatAttribute2(alphaCutoffJSON.asFloat()));
                    } else {
                        attrs.put(Key.ALPHA_MASK_USAGE, new FloatAttribute2(0.5f));
                    }
                    material.alphaMode = AlphaMode.ALPHA_MODE_DEFAULT;
                }

                JsonValue doubleSidedJSON = materialJson.get("doubleSided");
                // doubleSided is recorded only when present, so an absent value leaves the key out
                // of the map rather than storing false.
                if (doubleSidedJSON != null) {
                    attrs.put(Key.DOUBLE_SIDED_USAGE, new BooleanAttribute(doubleSidedJSON.asBoolean()));
                }

                InnerArrayIterator extensionIterator = extensions.iterator();
                // Each parsed extension of type 0 or 2 reads its data from this material's
                // extensions object; other types do nothing here.
                while (extensionIterator.hasNext()) {
                    KhrExtension extension = (KhrExtension) extensionIterator.next();
                    switch (extension.type) {
                    case 0: // material atlas
                        JsonValue extensionsJSONObject = materialJson.get("extensions");
                        if (extensionsJSONObject != null && extensionsJSONObject instanceof JsonObject) {
                            JsonValue atlasSpecValue = extensionsJSONObject.asObject().get("INN_material_atlas_V1");
                            JsonObject atlasSpecJSON = atlasSpecValue != null ? atlasSpecValue.asObject() : null;
                            if (atlasSpecJSON != null) {
                                JsonValue atlasTextJSON = atlasSpecJSON.get("atlasTexture");
                                if (atlasTextJSON != null && atlasTextJSON instanceof JsonObject) {
                                    TextureDescriptor2 descriptor = parseTextureInfo(atlasTextJSON.asObject(), textures);
                                    attrs.put(Key.ATLAS_TEXTURE_USAGE, new TextureAttribute2(descriptor));
                                    // nbMaterial is read from the atlasTexture object and defaults
                                    // to 1 when missing.
                                    attrs.put(Key.NB_ATLAS_TEXTURE_USAGE, new IntProperty(atlasTextJSON.asObject().get("nbMaterial") != null ? atlasTextJSON.asObject().get("nbMaterial").asInt() : 1));
                                }
                            }
                        }
                        break;
                    case 2: // falloff
                        extensionsJSONObject = materialJson.get("extensions");
                        if (extensionsJSONObject != null && extensionsJSONObject instanceof JsonObject) {
                            JsonValue specJSON = extensionsJSONObject.asObject().get("INN_falloff");
                            // INN_falloff takes precedence. KHR_materials_sheen is consulted only
                            // when there is no INN_falloff object, and its sheenColorTexture is
                            // stored under the same falloff key. An INN_falloff without a
                            // falloffTexture sets nothing.
                            if (specJSON != null && specJSON instanceof JsonObject) {
                                // Get the falloff texture if the value is specified
                                JsonValue falloffTextureJson = specJSON.asObject().get("falloffTexture");
                                if (falloffTextureJson != null && falloffTextureJson instanceof JsonObject) {
                                    TextureDescriptor2 descriptor = parseTextureInfo(falloffTextureJson.asObject(), textures);
                                    attrs.put(Key.FALLOFF_TEXTURE_USAGE, new TextureAttribute2(descriptor));
                                }
                            } else {
                                JsonValue sheenJSON = extensionsJSONObject.asObject().get("KHR_materials_sheen");
                                if (sheenJSON != null && sheenJSON instanceof JsonObject) {
                                    JsonValue sheenTextureJson = sheenJSON.asObject().get("sheenColorTexture");
                                    if (sheenTextureJson != null && sheenTextureJson instanceof JsonObject) {
                                        TextureDescriptor2 descriptor = parseTextureInfo(sheenTextureJson.asObject(), textures);
                                        attrs.put(Key.FALLOFF_TEXTURE_USAGE, new TextureAttribute2(descriptor));
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                    }

                }

                materials.add(material);
            }
        }

        // Default material appended after the loaded ones
        MaterialType defaultMaterialType = MaterialType.PBR;
        // Added even when the file has no materials, so the returned list always holds at least
        // this entry. It uses a diffuse colour built from 1.0, with metallic and roughness both at
        // 1.
        Material2 defaultMaterial = new Material2(defaultMaterialType);
        defaultMaterial.ids.add("default_material");
        EnumMap defaultAttrs = defaultMaterial.attributes;
        defaultAttrs.put(Key.DIFFUSE_USAGE, new ColorAttribute2(new Color2(1.0f)));
        defaultAttrs.put(Key.ROUGHNESS_USAGE, new FloatAttribute2(1.0f));
        defaultAttrs.put(Key.METALLIC_USAGE, new FloatAttribute2(1.0f));
        materials.add(defaultMaterial);

        return materials;
    }

    /**
     * Builds a new descriptor for one textureInfo reference. It copies the texture-list entry at
     * the reference's index (0 if missing), then applies the reference's texCoord, its extra dpi
     * and resolution, and any KHR_texture_transform values. It relies on this.resource and
     * this.extensions, which loadTexturesAndMaterials sets.
     */
    public final TextureDescriptor2 parseTextureInfo(JsonObject textureJSONObject, InnerArray textures) {
        // Get the texture descriptor and copy it
        JsonValue indexJson = textureJSONObject.get("index");
        TextureDescriptor2 descriptorCopy = (TextureDescriptor2) textures.get(indexJson != null ? indexJson.asInt() : 0);

        TextureDescriptor2 descriptor;
        // Only embedded textures carry a BinaryRef. Its fields are copied into a new ref, but the
        // stream field still points to the same stream object as the texture-list entry.
        if (descriptorCopy.binary instanceof BinaryRef) {
            descriptor = new TextureDescriptor2();
            BinaryRef ref = new BinaryRef();
            ref.format = ((BinaryRef) descriptorCopy.binary).format;
            ref.length = ((BinaryRef) descriptorCopy.binary).length;
            ref.offset = ((BinaryRef) descriptorCopy.binary).offset;
            ref.stream = ((BinaryRef) descriptorCopy.binary).stream;
            descriptor.binary = ref;
        } else {
            descriptor = new TextureDescriptor2();
        }
        descriptor.name = descriptorCopy.name;
        // Prefix the URI with the resource base path
        String textureName = descriptorCopy.path.toLowerCase();
        // The check runs on the lowercased relative path before the base path is added, so a
        // texture uri can only name files under the resource folder.
        requireRelativeTexturePath(textureName);
        // A slash is inserted only when the base path is non-empty and does not already end with
        // one. Base models with Tex/Wood.PNG gives models/tex/wood.png, and base models/ gives the
        // same result.
        descriptor.path = resource.basePath + (resource.basePath.isEmpty() || resource.basePath.endsWith("/") ? "" : "/") + textureName;
        JsonValue texCoordJSON = textureJSONObject.get("texCoord");
        descriptor.texCoord = texCoordJSON != null ? texCoordJSON.asInt() : 0;
        // Offset, scale, resolution and dpi are reset for each reference, because they come from
        // the reference and its extensions rather than from the texture-list entry.
        descriptor.offset = new Vec2(0f, 0f);
        descriptor.scale = new Vec2(1f, 1f);
        descriptor.resolution = null;
        descriptor.dpi = 0;
        descriptor.wrapS = descriptorCopy.wrapS;
        descriptor.wrapT = descriptorCopy.wrapT;
        descriptor.minFilter = descriptorCopy.minFilter;
        descriptor.magFilter = descriptorCopy.magFilter;

        // scale and strength are only reported; neither is applied to the descriptor.
        if (textureJSONObject.get("scale") != null) {
            app.support.AppHelpers.logAppError("WARNING : Normal texture scale is not yet managed by this parser");
        }

        if (textureJSONObject.get("strength") != null) {
            app.support.AppHelpers.logAppError("WARNING : Ambient texture strength is not yet managed by this parser");
        }

        // Define the dpi
        JsonValue extraJson = textureJSONObject.get("extra");
        // dpi and resolution come from the reference's extra object. resolution needs at least two
        // entries, which are read as integers into x and y.
        if (extraJson != null && extraJson instanceof JsonObject) {
            JsonValue dpiJson = extraJson.asObject().get("dpi");
            descriptor.dpi = dpiJson != null ? dpiJson.asInt() : 0;
            JsonValue resolutionJson = extraJson.asObject().get("resolution");
            if (resolutionJson != null && resolutionJson instanceof JsonArray) {
                descriptor.resolution = new Vec2();
                descriptor.resolution.x = resolutionJson.asArray().get(0).asInt();
                descriptor.resolution.y = resolutionJson.asArray().get(1).asInt();
            }
        }

        InnerArrayIterator extensionIterator = extensions.iterator();
        while (extensionIterator.hasNext()) {
            KhrExtension extension = (KhrExtension) extensionIterator.next();
            // Types 0 to 2 are skipped here. Every other extension type triggers the
            // texture-transform lookup, so with several such extensions the same values are
            // applied again.
            switch (extension.type) {
            case 0:
            case 1:
            case 2:
                break;
            default: // KHR format
                JsonValue extTextureJSON = textureJSONObject.get("extensions");
                if (extTextureJSON != null) {
                    JsonValue khrTransTextCoordJSON = extTextureJSON.asObject().get("KHR_texture_transform");
                    if (khrTransTextCoordJSON != null && khrTransTextCoordJSON instanceof JsonObject) {
                        JsonObject tranformJSON = khrTransTextCoordJSON.asObject();
                        app.support.AppHelpers.logAppError("WARNING : The usage of the Texture Transform extension overwrite the dpi extra");
                        // Disable dpi since the coordinates are overwritten
                        descriptor.dpi = 0;
                        // Overwrite the scale
                        JsonValue scaleJsonArray = tranformJSON.get("scale");
                        // scale and offset replace their defaults of (1, 1) and (0, 0) only when
                        // given as arrays, so a transform with only an offset keeps scale (1, 1).
                        if (scaleJsonArray != null && scaleJsonArray instanceof JsonArray) {
                            descriptor.scale.x = ValueUtils.readFloatAt(scaleJsonArray, 0);
                            descriptor.scale.y = ValueUtils.readFloatAt(scaleJsonArray, 1);
                        }
                        // Overwrite the offset
                        JsonValue offsetJsonArray = tranformJSON.get("offset");
                        if (offsetJsonArray != null && offsetJsonArray instanceof JsonArray) {
                            descriptor.offset.x = ValueUtils.readFloatAt(offsetJsonArray, 0);
                            descriptor.offset.y = ValueUtils.readFloatAt(offsetJsonArray, 1);
                        }
                        if (tranformJSON.get("rotation") != null) {
                            app.support.AppHelpers.logAppError("WARNING : Texture rotation is not yet supported");
                        }
                        // Keep the current coordinate index if none is specified
                        int texCoordIndex = descriptor.texCoord;
                        JsonValue overwrittenTexCoordJSON = tranformJSON.get("texCoord");
                        // A texCoord inside the transform overrides the reference's own texCoord;
                        // without one, the index read earlier stays.
                        if (overwrittenTexCoordJSON != null) {
                            texCoordIndex = overwrittenTexCoordJSON.asInt();
                        }
                        descriptor.texCoord = texCoordIndex;
                    }
                }
                break;
            }

        }

        return descriptor;
    }

    /**
     * Rejects a texture path that would leave the resource folder. Normalising first collapses dot
     * segments, so a/../x.png passes as x.png, while a/../../x.png becomes ../x.png and fails. The
     * .. test compares whole path elements, so ..x/y.png is not rejected. Paths with a root or
     * drive are also refused.
     */
    private static void requireRelativeTexturePath(String textureName) {
        Path path;
        try {
            path = Paths.get(textureName).normalize();
        } catch (InvalidPathException e) {
            // A path the file system cannot parse is turned into a ModelException, so callers see
            // a single failure type.
            throw new ModelException(GltfMaterialLoader.class, ValueUtils.concat("Invalid texture path :", textureName));
        }
        if (path.isAbsolute() || path.getRoot() != null || path.startsWith("..")) {
            throw new ModelException(GltfMaterialLoader.class, ValueUtils.concat("Texture path outside of the resource folder :", textureName));
        }
    }

    /**
     * Factory entry point. The file object must be the parsed JsonObject root and the parameters
     * must be a BinaryBuffer; otherwise the casts throw ClassCastException.
     */
    @Override
    public InnerArray parseMaterials(Object _filp, AssetParameters parameter, int _version) {
        return loadTexturesAndMaterials((JsonObject) _filp, (BinaryBuffer) parameter, _version);
    }
}
