/*
 * Supplies the shader for materials with no shade type or the DEFAULT one. createPrefix turns each
 * material attribute into GLSL #define lines appended after the base prefix, so the shader source
 * enables only the features the material has. registerUniforms adds the base uniforms and then
 * those from UniformRegistrar. canRender decides whether a renderable belongs here before the base
 * class check runs.
 */
package app.render.shader;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.StringBuilder;

import app.material2.ShadeTypeAttribute;
import app.material2.TextureUsageAttribute;
import app.render4.ShaderKey;
import render.shader.uniform.UniformRegistrar;
import shading.MaterialType;

public final class DefaultShaderProvider extends BaseShaderProvider2 {
	public DefaultShaderProvider(Renderable renderable, ShaderKey key, DefaultShader.Config config) {
		super(renderable, key);
	}

	@Override
	public String createPrefix(Renderable renderable, ShaderKey key) {
		Attributes attributes = getAttributes(renderable);
		StringBuilder prefix = new StringBuilder("");
		// Each attribute is tested against every branch on its own, so one attribute can add lines
		// from more than one branch. The lines follow the iteration order of the attribute set.
		for (Attribute attribute : attributes) {
			if (attribute.type == BlendingAttribute.Type)
				prefix.append("#define blendedFlag\n");
			// Every texture attribute is cast to TextureUsageAttribute for its alias, so a texture
			// attribute of any other class throws ClassCastException here. Example: alias
			// diffuseTexture with uvIndex 1 yields "#define diffuseTextureFlag" and "#define
			// diffuseTextureTexCoord1".
			if (TextureAttribute.is(attribute.type)) {
				final String alias =
						((TextureUsageAttribute) attribute).alias;
				prefix.append("#define ").append(alias).append("Flag\n");
				prefix.append("#define ").append(alias).append("TexCoord").
						append(String.valueOf(((TextureAttribute) attribute).uvIndex)).
						append("\n");
			}
			// This block keys on the exact alpha mask type and writes fixed flag names, not the
			// alias.
			if (attribute.type == TextureUsageAttribute.ALPHA_MASK_TYPE) {
				prefix.append("#define alphaMaskFlag\n");
				prefix.append("#define alphaMaskTexCoord").append(String.valueOf(((TextureUsageAttribute) attribute).uvIndex)).
						append("\n");
			}
			if (attribute.type == ColorAttribute.Diffuse)
				prefix.append("#define diffuseColorFlag\n");
			if (attribute.type == ColorAttribute.Specular)
				prefix.append("#define specularColorFlag\n");
			if (attribute.type == ColorAttribute.Emissive)
				prefix.append("#define emissiveColorFlag\n");
			if (attribute.type == ColorAttribute.Reflection)
				prefix.append("#define reflectionColorFlag\n");
			if (attribute.type == FloatAttribute.Shininess)
				prefix.append("#define shininessFlag\n");
			if (attribute.type == FloatAttribute.AlphaTest)
				prefix.append("#define alphaTestFlag\n");
		}
		// The base prefix comes first, so its defines come before the attribute-specific ones.
		return super.createPrefix(renderable, key) + prefix;
	}

	@Override
	public void registerUniforms(Renderable renderable, ShaderKey key, ShaderProgram program) {
		super.registerUniforms(renderable, key, program);
		new UniformRegistrar(this, 1).registerUniforms();
	}

	@Override
	public boolean canRender(Renderable renderable) {
		// Materials without a shade type fall back to this shader.
		ShadeTypeAttribute currentType =
				((ShadeTypeAttribute) renderable.material.get(ShadeTypeAttribute.SHADE_TYPE));
		// The null check short-circuits before value is read, so a missing shade type never
		// dereferences null. Either case still needs the base class to accept the renderable.
		return (currentType == null || currentType.value == MaterialType.DEFAULT) &&
				super.canRender(renderable);
	}
}
