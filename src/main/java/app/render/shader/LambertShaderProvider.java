/*
 * Supplies the shader for materials whose shade type is LAMBERT. createPrefix maps material
 * attributes to GLSL #define lines placed after the base prefix. It emits no specular, reflection
 * or shininess flags, and it adds diffuseCoeffFlag for the diffuse coefficient attribute.
 * registerUniforms adds the base uniforms and then those from UniformRegistrar with argument 3.
 * canRender checks the shade type before the base check.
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

import app.material2.FloatUsageAttribute;
import app.material2.ShadeTypeAttribute;
import app.material2.TextureUsageAttribute;
import app.render4.ShaderKey;
import render.shader.uniform.UniformRegistrar;
import shading.MaterialType;

public final class LambertShaderProvider extends BaseShaderProvider2 {
	public LambertShaderProvider(Renderable renderable, ShaderKey key, DefaultShader.Config config) {
		super(renderable, key);
	}

	@Override
	public String createPrefix(Renderable renderable, ShaderKey key) {
		Attributes attributes = getAttributes(renderable);
		StringBuilder prefix = new StringBuilder("");
		// Branches are independent, so an attribute matching several of them adds the lines of
		// each.
		for (Attribute attribute : attributes) {
			if (attribute.type == BlendingAttribute.Type)
				prefix.append("#define blendedFlag\n");

			// The alias comes from a TextureUsageAttribute cast, so every texture attribute must
			// be one. Example: alias emissiveTexture with uvIndex 0 produces emissiveTextureFlag
			// and emissiveTextureTexCoord0.
			if (TextureAttribute.is(attribute.type)) {
				final String alias =
						((TextureUsageAttribute) attribute).alias;
				prefix.append("#define ").append(alias).append("Flag\n");
				prefix.append("#define ").append(alias).append("TexCoord").
						append(String.valueOf(((TextureAttribute) attribute).uvIndex)).
						append("\n");
			}
			// The alpha mask gets its own fixed flag names, separate from the alias branch above.
			if (attribute.type == TextureUsageAttribute.ALPHA_MASK_TYPE) {
				prefix.append("#define alphaMaskFlag\n");
				prefix.append("#define alphaMaskTexCoord").append(
						String.valueOf(((TextureUsageAttribute) attribute).uvIndex)
				).append("\n");
			}
			if (attribute.type == ColorAttribute.Diffuse)
				prefix.append("#define diffuseColorFlag\n");
			if (attribute.type == ColorAttribute.Emissive) 
				prefix.append("#define emissiveColorFlag\n");
			if (attribute.type == FloatAttribute.AlphaTest)
				prefix.append("#define alphaTestFlag\n");
			if (attribute.type == FloatUsageAttribute.DIFFUSE_COEF_TYPE)
				prefix.append("#define diffuseCoeffFlag\n");
		}
		return super.createPrefix(renderable, key) + prefix;
	}

	@Override
	public void registerUniforms(Renderable renderable, ShaderKey key, ShaderProgram program) {
		super.registerUniforms(renderable, key, program);
		new UniformRegistrar(this, 3).registerUniforms();
	}

	@Override
	public boolean canRender(Renderable renderable) {
		ShadeTypeAttribute currentType = ((ShadeTypeAttribute) renderable.material.get(ShadeTypeAttribute.SHADE_TYPE));
		// Unlike the default provider, this rejects a material without a shade type. The null test
		// must come before value is read.
		return currentType!= null && currentType.value == MaterialType.LAMBERT && super.canRender(renderable);
	}
}
