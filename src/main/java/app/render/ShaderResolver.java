/*
 * Builds a shader for each renderable a model batch asks about. A material with the id
 * "Material__Shadow" gets the one shared ShadowRenderer. Any other material takes its MaterialType
 * from its ShadeTypeAttribute and looks up that type's ShaderLibrary for a program key matching
 * the current quality. It then builds a provider chosen by the type's variant index. The
 * constructor fills the cache and the static type-to-variant map that createShader reads.
 */
package app.render;

import app.support.MergedListHolder;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.utils.BaseShaderProvider;
import app.render.ShaderLibraries;

import java.util.EnumMap;

import app.scene2.SceneRenderer;
import app.material2.ShadeTypeAttribute;
import app.render2.ShadowRenderer;
import app.render4.ShaderKey;
import app.shader2.ShaderLibrary;
import app.render.shader.DefaultShaderProvider;
import app.render.shader.LambertShaderProvider;
import app.render.shader.PbrShaderProvider;
import app.render.shader.PhongShaderProvider;
import app.render.shader.UnlitShaderProvider;
import app.render.shader.ShaderVariant;
import shading.MaterialType;

public final class ShaderResolver extends BaseShaderProvider {
    public final MergedListHolder cache = new MergedListHolder(25);

    @Override
    public final Shader createShader(Renderable renderable) {
        MergedListHolder shaderCache = this.cache;
        shaderCache.getClass();
        // Quality is read on each call, so a change affects only shaders created afterwards.
        app.scene2.Quality sResolutionType = SceneRenderer.getInstance().quality;
        Shader create = null;
        Object obj;
        if (renderable.material.id.equals("Material__Shadow")) {
            // The same ShadowRenderer instance is returned for every shadow material.
            create = ((ShadowRenderer) shaderCache.heldItems);
        } else {
            ShadeTypeAttribute shadeTypeAttribute = (ShadeTypeAttribute) renderable.material.get(ShadeTypeAttribute.SHADE_TYPE);
            MaterialType shader;
            // A missing attribute, or a type with no registered variant, falls back to DEFAULT.
            if (shadeTypeAttribute == null || !MergedListHolder.shaderVariantsByType.containsKey(shadeTypeAttribute.value)) {
                shader = MaterialType.DEFAULT;
            } else {
                shader = shadeTypeAttribute.value;
            }
            ShaderLibrary shaderLibrary = (ShaderLibrary) ((ShaderLibraries) shaderCache.heldValue).librariesByType.get(shader);
            int i = shaderLibrary.variant;
            EnumMap<app.scene2.Quality, app.render4.ShaderKey> enumMap = shaderLibrary.programs;
            ShaderKey key;
            // Every branch does the same thing: the library must hold a key for the current
            // quality, or an IllegalArgumentException names it.
            switch (i) {
                case 0:
                    if (!enumMap.containsKey(sResolutionType)) {
                        throw new IllegalArgumentException("Unsuported resolution type : " + sResolutionType);
                    }
                    key = enumMap.get(sResolutionType);
                    break;
                case 1:
                    if (!enumMap.containsKey(sResolutionType)) {
                        throw new IllegalArgumentException("Unsuported resolution type : " + sResolutionType);
                    }
                    key = enumMap.get(sResolutionType);
                    break;
                case 2:
                    if (!enumMap.containsKey(sResolutionType)) {
                        throw new IllegalArgumentException("Unsuported resolution type : " + sResolutionType);
                    }
                    key = enumMap.get(sResolutionType);
                    break;
                case 3:
                    if (!enumMap.containsKey(sResolutionType)) {
                        throw new IllegalArgumentException("Unsuported resolution type : " + sResolutionType);
                    }
                    key = enumMap.get(sResolutionType);
                    break;
                default:
                    if (!enumMap.containsKey(sResolutionType)) {
                        throw new IllegalArgumentException("Unsuported resolution type : " + sResolutionType);
                    }
                    key = enumMap.get(sResolutionType);
                    break;
            }
            // The variant index picks the provider. VELVET is registered as 4, so it gets
            // UnlitShaderProvider, while an unknown type falls back to DEFAULT, index 0, and gets
            // DefaultShaderProvider.
            int i2 = ((ShaderVariant) MergedListHolder.shaderVariantsByType.get(shader)).index;
            if (i2 == 0) {
                obj = new DefaultShaderProvider(renderable, key, null);
            } else {
                if (i2 == 1) {
                    obj = new LambertShaderProvider(renderable, key, null);
                } else if (i2 == 2) {
                    obj = new PbrShaderProvider(renderable, key, null);
                } else if (i2 == 3) {
                    obj = new PhongShaderProvider(renderable, key, null);
                } else {
                    obj = new UnlitShaderProvider(renderable, key, null);
                }
            }
            create = (Shader) obj;
        }
        return create;
    }

    public ShaderResolver() {
        // The cache (kind 25) holds the shadow shader, one shader library per material type, and
        // which provider draws each type.
        java.util.Map<Object, Object> libraries = new java.util.HashMap<>();
        // The array order sets the variant indices, 0 for DEFAULT through 4 for VELVET.
        MaterialType[] types = {MaterialType.DEFAULT, MaterialType.LAMBERT, MaterialType.PBR, MaterialType.PHONG, MaterialType.VELVET};
        for (int variant = 0; variant < types.length; variant++) {
            libraries.put(types[variant], new ShaderLibrary(variant));
            // The map is static, so each new resolver writes the same entries again.
            MergedListHolder.shaderVariantsByType.put(types[variant], new ShaderVariant(variant));
        }
        cache.heldValue = new ShaderLibraries(libraries);
        cache.heldItems = new ShadowRenderer();
    }
}
