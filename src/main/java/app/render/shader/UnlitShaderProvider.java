/*
 * Draws only materials tagged VELVET. It adds defines taken from the renderable's attributes after
 * the base vertex defines, and one more uniform set after the base ones. The masks recorded by the
 * base class still decide whether a renderable of the right type fits.
 */
package app.render.shader;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.shaders.DefaultShader;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import app.material2.ShadeTypeAttribute;
import app.material2.TextureUsageAttribute;
import app.render4.ShaderKey;
import render.shader.uniform.UniformRegistrar;
import shading.MaterialType;

/**
 * Shader provider for VELVET materials (ShaderLibrary variant 4). The config argument is accepted
 * but not stored.
 */
public final class UnlitShaderProvider extends BaseShaderProvider2 {
	public UnlitShaderProvider(Renderable renderable, ShaderKey key, DefaultShader.Config config) {
		super(renderable, key);
	}

	@Override
	public String createPrefix(Renderable renderable, ShaderKey key) {
		Attributes attributes = getAttributes(renderable);
		StringBuilder prefix = new StringBuilder();
		// Loops over the merged environment and material attributes, so a blending or alpha-test
		// attribute from the environment counts as well as one from the material.
		for (Attribute attribute : attributes) {
			if (attribute.type == BlendingAttribute.Type)
				prefix.append("#define blendedFlag\n");
			if (attribute.type == TextureUsageAttribute.Diffuse) {
				prefix.append("#define diffuseTextureFlag\n");
				// For a diffuse texture whose uvIndex is 1, this adds diffuseTextureFlag and
				// diffuseTextureTexCoord1.
				prefix.append("#define diffuseTextureTexCoord")
						.append(((TextureUsageAttribute) attribute).uvIndex).append("\n");
			}
			if (attribute.type == ColorAttribute.Diffuse)
				prefix.append("#define diffuseColorFlag\n");
			if (attribute.type == FloatAttribute.AlphaTest)
				prefix.append("#define alphaTestFlag\n");
		}
		// The base vertex defines come first and these material defines after them.
		return super.createPrefix(renderable, key) + prefix;
	}

	@Override
	public void registerUniforms(Renderable renderable, ShaderKey key, ShaderProgram program) {
		super.registerUniforms(renderable, key, program);
		// The base sets 0 and 2 are registered before set 1.
		new UniformRegistrar(this, 1).registerUniforms();
	}

	@Override
	public boolean canRender(Renderable renderable) {
		ShadeTypeAttribute currentType =
				(ShadeTypeAttribute) renderable.material.get(ShadeTypeAttribute.SHADE_TYPE);
		// A material without the shade-type attribute is refused, and the type is checked before
		// the mask comparison of the base class.
		return currentType != null && currentType.value == MaterialType.VELVET && super.canRender(renderable);
	}
}
