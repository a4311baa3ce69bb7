/*
 * Copies a material read from a model file into a LibGDX Material, and also provides a
 * tolerance-based zero test and two pass-throughs to the shader sources. applyMaterial first sets
 * the shading model and version. It then looks up each source attribute's key in UsageMappings and
 * sets a usage attribute of the matching kind on the target. Keys with no mapping are skipped, and
 * the alpha mode is applied last. Textures are resolved through the context, and any asset it does
 * not return as a TextureHandle is left out.
 */
package app.util;

import app.geometry.Color2;
import app.material.AlphaMode;
import app.material2.BlendingUsageAttribute;
import app.material2.ColorUsageAttribute;
import app.material2.FloatUsageAttribute;
import app.material2.IntUsageAttribute;
import app.material2.ShadeTypeAttribute;
import app.material2.ShadeVersionAttribute;
import app.material2.TextureUsageAttribute;
import app.material2.UsageMappings;
import app.resolution.AssetResolutionContext;
import assets.AssetDependency;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import java.util.Map;
import material.types.Key;
import shading.BooleanAttribute;
import shading.ColorAttribute2;
import shading.FloatAttribute2;
import shading.Material2;
import shading.MaterialAttribute;
import shading.TextureAttribute2;
import textures.TextureDescriptor2;
import textures.TextureHandle;

/**
 * Small shared helpers of the 3D code.
 */
public final class Utils {
   /** Tolerance under which a float counts as zero. */
   public static final float FLOAT_ROUNDING_ERROR = 0.000001F;

   private Utils() {
   }

   public static boolean isZero(float value) {
      // The bound is inclusive, so exactly 0.000001 counts as zero, while NaN never does because
      // the comparison is false.
      return Math.abs(value) <= FLOAT_ROUNDING_ERROR;
   }

   /**
    * Gives the LibGDX material the values of the material read from the model file: its shading
    * model and version, and each attribute under the LibGDX type its usage maps to. Textures come
    * already loaded from the context (embedded images under their file name, others under their
    * path); usages without a LibGDX type are left out.
    */
   public static void applyMaterial(Material2 source, AssetResolutionContext context, Material target, int version) {
      target.set(new ShadeTypeAttribute(source.type));
      target.set(new ShadeVersionAttribute(ShadeVersionAttribute.SHADE_VERSION_TYPE, version));
      // Attributes are visited in the map's own iteration order, and each mapped entry is turned
      // into at most one target attribute.
      for (Map.Entry<Key, MaterialAttribute> entry : source.attributes.entrySet()) {
         Long type = UsageMappings.getTypeOf(entry.getKey());
         if (type == null) {
            continue;
         }
         MaterialAttribute value = entry.getValue();
         if (value instanceof ColorAttribute2) {
            Color2 color = ((ColorAttribute2)value).color;
            target.set(new ColorUsageAttribute(type, color.red, color.green, color.blue, color.alpha));
         } else if (value instanceof FloatAttribute2) {
            float number = ((FloatAttribute2)value).value;
            // A float under the blending type is an opacity. A value of 0.4 turns blending on with
            // source-alpha blending at 0.4, while 1.0 stores the opacity with blending off.
            if (type == BlendingAttribute.Type) {
               target.set(new BlendingUsageAttribute(number < 1.0F, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, number));
            } else {
               target.set(new FloatUsageAttribute(type, number));
            }
         } else if (value instanceof BooleanAttribute) {
            boolean flag = ((BooleanAttribute)value).value;
            // A true flag under cull face means no face is culled (GL_NONE). A false flag culls
            // back faces.
            if (type == IntAttribute.CullFace) {
               target.set(new IntUsageAttribute(type, flag ? GL20.GL_NONE : GL20.GL_BACK));
            } else if (type == FloatAttribute.AlphaTest && flag) {
               target.set(new FloatUsageAttribute(type, 0.5F));
            } else if (type == BlendingAttribute.Type) {
               target.set(new BlendingUsageAttribute(flag, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, 1.0F));
            }
         } else if (value instanceof TextureAttribute2) {
            TextureDescriptor2 texture = (TextureDescriptor2)((TextureAttribute2)value).descriptor;
            // Images embedded in the model file are loaded under their file name, and external
            // ones under their path.
            AssetDependency asset = context.load(texture.binary != null ? texture.fileName : texture.path);
            if (asset instanceof TextureHandle) {
               TextureHandle handle = (TextureHandle)asset;
               // The filter and wrap modes are set on the loaded handle itself, so they apply
               // wherever that handle is used.
               handle.setFilter(texture.minFilter, texture.magFilter);
               handle.setWrap(texture.wrapS, texture.wrapT);
               TextureUsageAttribute attribute = new TextureUsageAttribute(type, handle, texture.offset.x, texture.offset.y, texture.scale.x, texture.scale.y, texture.texCoord);
               // The descriptor stays attached to the attribute alongside the offset, scale and
               // texture coordinate index copied from it.
               attribute.textureInfo = texture;
               target.set(attribute);
            }
         }
      }
      // This runs after the loop, so an additive or multiplicative alpha mode is the last blending
      // attribute written here. Any other mode adds nothing.
      if (source.alphaMode == AlphaMode.ALPHA_MODE_ADD) {
         target.set(new BlendingUsageAttribute(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE, 1.0F));
      } else if (source.alphaMode == AlphaMode.ALPHA_MODE_MULT) {
         target.set(new BlendingUsageAttribute(true, GL20.GL_DST_COLOR, GL20.GL_ZERO, 1.0F));
      }
   }

   /** ShaderLibrary's LOW programs: the vertex program of the lit shaders. */
   public static String buildVertexShader() {
      return app.shader2.ShaderSources.vertexSource();
   }

   /** ShaderLibrary's LOW programs: lights the interpolated normal, with the two snippets. */
   public static String buildFragmentShader(String functions, String specularTerm) {
      // The final false is passed unchanged to fragmentSource for every caller.
      return app.shader2.ShaderSources.fragmentSource(functions, specularTerm, false);
   }
}
