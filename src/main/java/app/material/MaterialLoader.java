/*
 * Turns the JSON "materials" array of a model description into a list of Material2 objects. Each
 * entry's shading type, ids, colors, scalar factors, alpha settings and textures are stored in the
 * material's attributes under Key constants. parseColor and parseVector2 check and convert the
 * small numeric arrays. Texture paths are built from the ValueProvider's basePath. The instance
 * override adapts the factory's generic signature to the static JSON parser by casting its
 * arguments.
 */
package app.material;

import shading.BooleanAttribute;
import shading.ColorAttribute2;
import shading.FloatAttribute2;
import material.types.Key;
import shading.Material2;
import shading.MaterialType;
import shading.TextureAttribute2;
import collection.InnerArray;
import cupboard.ModelException;
import textures.TextureDescriptor2;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;

import com.eclipsesource.json.JsonValue;
import params.AssetParameters;
import params.ValueProvider;
import app.geometry.Vec2;
import app.geometry.Color2;

public final class MaterialLoader extends MaterialFactory {
  /**
   * Needs at least three components, or it throws ModelException; a fourth component becomes alpha
   * and any after it are ignored, so [0.2, 0.4, 0.6] gives alpha 1.0 and [1, 0, 0, 0.5] gives
   * alpha 0.5.
   */
  public static Color2 parseColor(String name, JsonArray color) {
    if (color.size() < 3) {
      throw new ModelException(
        MaterialLoader.class,
        name.concat(" color size is different of three.")
      );
    }
    return new Color2(
      color.get(0).asFloat(),
      color.get(1).asFloat(),
      color.get(2).asFloat(),
      color.size() > 3 ? color.get(3).asFloat() : 1.0f
    );
  }

  /**
   * Returns an empty list when the root has no "materials" key; otherwise materials come out in
   * the order of the JSON array, and the first invalid id or texture aborts the whole call with
   * ModelException.
   */
  public static InnerArray parseMaterials(JsonObject content, ValueProvider provider) {
    var materials = new InnerArray();

    var jsonMaterials = content.get("materials");

    if (jsonMaterials == null) {
      return materials;
    }

    // parse materials
    for (var jsonMaterial : jsonMaterials.asArray()) {
      // type of shader
      var shadingType = jsonMaterial.asObject().get("type");
      // A material without "type" is parsed as "default", which parseShadingType maps to
      // MaterialType.DEFAULT.
      var materialType = parseShadingType(
        shadingType != null ? shadingType.asString() : "default"
      );

      // create instance of material
      var material = new Material2(materialType);

      // id(s) of material
      var id = jsonMaterial.asObject().get("id");
      // Each array element must be a string; any runtime failure while reading the elements is
      // wrapped in a ModelException, and an empty array is accepted and yields no ids.
      if (id instanceof JsonArray) {
        try {
          material.ids = new InnerArray(id.asArray().size());

          for (var idJson : id.asArray()) {
            material.ids.add(idJson.asString());
          }
        } catch (RuntimeException e) {
          throw new ModelException(MaterialLoader.class, "Material need a valid id array :", e);
        }
      } else if (id != null && id.isString()) {
        // input id type can only be string or string array
        var singleId = id.asString();
        // A single string id is stored as a one-element list, so ids always has the same shape for
        // both input forms.
        material.ids = new InnerArray();
        material.ids.add(singleId);
      } else {
        // Reached when "id" is absent or is neither a string nor an array, for example a number;
        // there is no default id.
        throw new ModelException(MaterialLoader.class, "Material need an id as an Array or a String");
      }

      // diffuse color
      var diffuse = jsonMaterial.asObject().get("diffuse");
      if (diffuse != null) {
        material.attributes.put(
          Key.DIFFUSE_USAGE,
          new ColorAttribute2(parseColor("diffuse", diffuse.asArray()))
        );
      }

      // ambience
      var ambient = jsonMaterial.asObject().get("ambient");
      if (ambient != null) {
        material.attributes.put(
          Key.AMBIENT_USAGE,
          new ColorAttribute2(parseColor("ambient", ambient.asArray()))
        );
      }

      // emissive
      var emissive = jsonMaterial.asObject().get("emissive");
      if (emissive != null) {
        material.attributes.put(
          Key.EMISSIVE_USAGE,
          new ColorAttribute2(parseColor("emissive", emissive.asArray()))
        );
      }

      // specular
      var specular = jsonMaterial.asObject().get("specular");
      if (specular != null) {
        material.attributes.put(
          Key.SPECULAR_USAGE,
          new ColorAttribute2(parseColor("specular", specular.asArray()))
        );
      }

      // reflection
      var reflection = jsonMaterial.asObject().get("reflection");
      if (reflection != null) {
        material.attributes.put(
          Key.REFLECTION_USAGE,
          new ColorAttribute2(parseColor("reflection", reflection.asArray()))
        );
      }

      // shininess
      float shininess = 0.0f;
      // Shininess is stored on every material, 0.0 when absent, while the other scalar and color
      // attributes below are stored only when their key is present.
      var shininessJson = jsonMaterial.asObject().get("shininess");
      if (shininessJson != null) {
        shininess = shininessJson.asFloat();
      }
      material.attributes.put(Key.SHININESS_USAGE, new FloatAttribute2(shininess));

      // diffuse coefficient
      var diffuseCoeff = jsonMaterial.asObject().get("diffuseCoeff");
      if (diffuseCoeff != null) {
        material.attributes.put(
          Key.DIFFUSE_COEF_USAGE,
          new FloatAttribute2(diffuseCoeff.asFloat())
        );
      }

      // specular coefficient
      var specularCoeff = jsonMaterial.asObject().get("specularCoeff");
      if (specularCoeff != null) {
        material.attributes.put(
          Key.SPECULAR_COEF_USAGE,
          new FloatAttribute2(specularCoeff.asFloat())
        );
      }

      // opacity
      var opacity = jsonMaterial.asObject().get("opacity");
      if (opacity != null) {
        material.attributes.put(
          Key.OPACITY_USAGE,
          new FloatAttribute2(opacity.asFloat())
        );
      }

      // alpha mode
      var alphaMode = jsonMaterial.asObject().get("alpha_mode");
      var alphaModeJson = alphaMode != null ? alphaMode.asString() : null;
      if (alphaModeJson != null) {
        // Matching ignores case, so "add" and "Add" both select ADD; any other string, such as
        // "blend", selects DEFAULT, and a missing key leaves alphaMode as the material was
        // constructed.
        material.alphaMode =
          alphaModeJson.equalsIgnoreCase("ADD") ? AlphaMode.ALPHA_MODE_ADD :
          alphaModeJson.equalsIgnoreCase("MULT") ? AlphaMode.ALPHA_MODE_MULT :
          AlphaMode.ALPHA_MODE_DEFAULT;
      }

      // alpha mask
      var alphaMask = jsonMaterial.asObject().get("alpha_mask");
      if (alphaMask != null) {
        material.attributes.put(
          Key.ALPHA_MASK_USAGE,
          new BooleanAttribute(alphaMask.asBoolean())
        );
      }

      // double sided
      var doubleSided = jsonMaterial.asObject().get("double_sided");
      if (doubleSided != null) {
        material.attributes.put(
          Key.DOUBLE_SIDED_USAGE,
          new BooleanAttribute(doubleSided.asBoolean())
        );
      }

      // textures
      var textures = jsonMaterial.asObject().get("textures");
      if (textures != null) {
        for (var jsonTexture : textures.asArray()) {
          var texture = new TextureDescriptor2();

          // texture id, filename
          var textureObj = jsonTexture.asObject();
          var textureId = textureObj.get("id");
          var textureIdJson = textureId != null ? textureId.asString() : null;

          if (textureIdJson == null) {
            throw new ModelException(MaterialLoader.class, "Material's texture has no id.");
          }
          texture.name = textureIdJson;

          // filename
          var filename = textureObj.get("filename");
          var filenameJson = filename != null ? filename.asString() : null;

          if (filenameJson == null) {
            throw new ModelException(
              MaterialLoader.class,
              "Material's Texture ".concat(textureIdJson).concat(" needs a filename.")
            );
          }
          // A separator is inserted only when basePath is non-empty and lacks a trailing slash,
          // and the filename is lower-cased: basePath "models" with "Wood.PNG" gives
          // "models/wood.png", "models/" gives the same, and an empty basePath gives "wood.png".
          texture.path =
            provider.basePath.concat(provider.basePath.isEmpty() || provider.basePath.endsWith("/") ? "" : "/")
              .concat(filenameJson.toLowerCase());

          // uv translation
          var uvTranslation = textureObj.get("uvTranslation");
          // Missing translation defaults to (0, 0), so the texture is not offset.
          var uvTranslationVec = parseVector2("uvTranslation", uvTranslation, 0.0f, 0.0f);
          texture.offset = uvTranslationVec;

          // uv scaling
          var uvScaling = textureObj.get("uvScaling");
          // Missing scaling defaults to (1, 1), so the texture keeps its original size.
          var uvScalingVec = parseVector2("uvScaling", uvScaling, 1.0f, 1.0f);
          texture.scale = uvScalingVec;

          // uv map
          var uvMap = textureObj.get("uvMap");
          // Without "uvMap" the texture uses texture coordinate set 0.
          int uvMapJson = 0;
          if (uvMap != null) {
            uvMapJson = uvMap.asInt();
          }
          texture.texCoord = uvMapJson;

          // texture resolution
          if (provider.modernFormat) {
            // Resolution and dpi are read only when the provider reports the modern format;
            // otherwise these keys are ignored even when present.
            var imageResolution = textureObj.get("image_resolution");
            if (imageResolution != null) {
              var imageResolutionJson =
                parseVector2("image_resolution", imageResolution, 0.0f, 0.0f);
              texture.resolution = imageResolutionJson;
            }

            // dpi
            var dpi = textureObj.get("dpi");
            if (dpi != null) {
              var dpiJson = dpi.asInt();
              texture.dpi = dpiJson;
            }
          }

          // texture type
          var textureType = jsonTexture.asObject().get("type");
          var textureTypeJson = textureType != null ? textureType.asString() : null;

          // The type is checked only after id, filename and UV values are read, so a texture
          // missing several keys reports the id or filename problem first.
          if (textureTypeJson == null) {
            throw new ModelException(
              MaterialLoader.class,
              "Material's texture ".concat(texture.name).concat(" needs a type.")
            );
          }
          // Unlike alpha mode and shading type, this match is case-sensitive, so "diffuse" falls
          // to UNKNOWN_USAGE; "TRANSPARENCY" maps to the opacity texture key.
          var textureTypeGdx = switch (textureTypeJson) {
            case "DIFFUSE" -> Key.DIFFUSE_TEXTURE_USAGE;
            case "SPECULAR" -> Key.SPECULAR_TEXTURE_USAGE;
            case "BUMP" -> Key.BUMP_TEXTURE_USAGE;
            case "NORMAL" -> Key.NORMAL_TEXTURE_USAGE;
            case "TRANSPARENCY" -> Key.OPACITY_TEXTURE_USAGE;
            case "EMISSIVE" -> Key.EMISSIVE_TEXTURE_USAGE;
            case "REFLECTION" -> Key.REFLECTION_TEXTURE_USAGE;
            case "AMBIENT" -> Key.AMBIENT_TEXTURE_USAGE;
            case "SHININESS" -> Key.SHININESS_TEXTURE_USAGE;
            default -> Key.UNKNOWN_USAGE;
          };

          // ambient texture hack
          if (textureTypeGdx == Key.AMBIENT_TEXTURE_USAGE) {
            // Ambient textures get Linear for both magnification and minification, which overrides
            // whatever filters the descriptor started with.
            texture.magFilter = texture.minFilter = TextureFilter.Linear;
          }
          // The texture attribute is stored under the usage key chosen above.
          material.attributes.put(
            textureTypeGdx,
            new TextureAttribute2(texture)
          );
        }
      }

      // add material to list
      materials.add(material);
    }

    return materials;
  }

  /**
   * Lower-cases the name first, so "Phong" and "PHONG" both give PHONG; any unrecognised name
   * gives DEFAULT.
   */
  public static MaterialType parseShadingType(String name) {
    name = name.toLowerCase();
    return switch (name) {
      case "phong" -> MaterialType.PHONG;
      case "velvet" -> MaterialType.VELVET;
      case "lambert" -> MaterialType.LAMBERT;
      default -> MaterialType.DEFAULT;
    };
  }

  /**
   * A null value returns the supplied defaults; otherwise the value must be an array of exactly
   * two numbers, and any other length throws ModelException naming the field.
   */
  public static Vec2 parseVector2(String name, JsonValue vector2Json, float defaultX, float defaultY) {
    if (vector2Json == null) {
      return new Vec2(defaultX, defaultY);
    }

    var vector = vector2Json.asArray();
    if (vector.size() != 2) {
      throw new ModelException(MaterialLoader.class, name.concat(" Vector size is different of 2"));
    }
    return new Vec2(
      vector.get(0).asFloat(),
      vector.get(1).asFloat()
    );
  }

  /**
   * Casts data to JsonObject and parameters to ValueProvider, so a caller passing other types gets
   * a ClassCastException.
   */
  @Override
  public InnerArray parseMaterials(Object data, AssetParameters parameters, int count) {
    return parseMaterials((JsonObject) data, (ValueProvider) parameters);
  }
}
