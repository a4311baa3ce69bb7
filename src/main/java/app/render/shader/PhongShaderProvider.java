/*
 * Supplies the shader for materials whose shade type is PHONG. createPrefix maps each material
 * attribute to GLSL #define lines after the base prefix. It covers the widest set of lighting
 * flags among these providers: diffuse, specular, reflection and emissive colors, shininess, alpha
 * test, and diffuse and specular coefficients. registerUniforms adds the base uniforms and then
 * UniformRegistrar's with argument 1. canRender accepts only a non-null PHONG shade type that the
 * base class also accepts.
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
import material.uniforms.UniformRegistrar;
import shading.MaterialType;

public final class PhongShaderProvider extends BaseShaderProvider2 {
	public PhongShaderProvider(Renderable renderable, ShaderKey key, DefaultShader.Config config) {
		super(renderable, key);
	}

	@Override
	public String createPrefix(Renderable renderable, ShaderKey key) {
		Attributes attributes = getAttributes(renderable);
		StringBuilder prefix = new StringBuilder("");
		// Branches are not exclusive, so an attribute can match several and add each branch's
		// lines, in the attribute set's iteration order.
		for (Attribute attribute : attributes) {
			if (attribute.type == BlendingAttribute.Type)
				prefix.append("#define blendedFlag\n");
			// Alias-based names require a TextureUsageAttribute. Example: alias specularTexture
			// with uvIndex 2 gives specularTextureFlag and specularTextureTexCoord2.
			if (TextureAttribute.is(attribute.type)) {
				final String alias = ((TextureUsageAttribute) attribute).alias;
				prefix.append("#define ").append(alias).append("Flag\n");
				prefix.append("#define ").append(alias).append("TexCoord").
						append(String.valueOf(((TextureAttribute) attribute).uvIndex)).
						append("\n");
			}
			// The alpha mask writes fixed names rather than using the alias.
			if (attribute.type == TextureUsageAttribute.ALPHA_MASK_TYPE) {
				prefix.append("#define alphaMaskFlag\n");
				prefix.append("#define alphaMaskTexCoord").append(String.valueOf(((TextureUsageAttribute) attribute).uvIndex)).
						append("\n");
			}
			if (attribute.type == ColorAttribute.Diffuse)
				prefix.append("#define diffuseColorFlag\n");
			if (attribute.type == ColorAttribute.Specular)
				prefix.append("#define specularColorFlag\n");
			if (attribute.type == ColorAttribute.Reflection)
				prefix.append("#define reflectionColorFlag\n");
			if (attribute.type == ColorAttribute.Emissive)
				prefix.append("#define emissiveColorFlag\n");
			if (attribute.type == FloatAttribute.AlphaTest)
				prefix.append("#define alphaTestFlag\n");
			if (attribute.type == FloatAttribute.Shininess)
				prefix.append("#define shininessFlag\n");
			if (attribute.type == FloatUsageAttribute.DIFFUSE_COEF_TYPE)
				prefix.append("#define diffuseCoeffFlag\n");
			if (attribute.type == FloatUsageAttribute.SPECULAR_COEF_TYPE)
				prefix.append("#define specularCoeffFlag\n");
		}
		// Base defines come first in the returned source prefix.
		return super.createPrefix(renderable, key) + prefix;
	}

	@Override
	public void registerUniforms(Renderable renderable, ShaderKey key, ShaderProgram program) {
		super.registerUniforms(renderable, key, program);
		new UniformRegistrar(this, 1).registerUniforms();
	}

	@Override
	public boolean canRender(Renderable renderable) {
		ShadeTypeAttribute currentType =
				((ShadeTypeAttribute) renderable.material.get(ShadeTypeAttribute.SHADE_TYPE));
		// Checking for null first avoids reading value from a missing attribute.
		return currentType != null && currentType.value == MaterialType.PHONG &&
				super.canRender(renderable);
	}
}
