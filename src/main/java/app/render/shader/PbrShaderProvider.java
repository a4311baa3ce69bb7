/*
 * Supplies the shader for PBR materials of one shade version, which is fixed when the provider is
 * built. createPrefix first counts texture attributes, then emits GLSL defines for version,
 * blending, textures, colors, roughness, metallic and alpha test after the base prefix.
 * registerUniforms uses that count to decide whether to register the LUT uniform, so it depends on
 * createPrefix having run first. It also registers per-slot setters for three diffuseSH matrices
 * and three environment maps. render pushes the point and directional light arrays and the
 * double-sided flag by name on each draw, then delegates to the base render.
 */
package app.render.shader;

import com.badlogic.gdx.graphics.g3d.Attribute;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.StringBuilder;

import app.lighting.DirectionalLight;
import app.lighting.PointLight;
import app.material2.FloatUsageAttribute;
import app.material2.ShadeTypeAttribute;
import app.material2.ShadeVersionAttribute;
import app.material2.TextureUsageAttribute;
import app.render.SceneState;
import app.render.TextureSlotBinder;
import app.render3.RenderableSet;
import app.render4.ShaderKey;
import app.render4.TimedLabel;
import material.uniforms.UniformRegistrar;
import render.shader.uniform.WorldTransformSetter;
import shading.MaterialType;
import app.core.ValueUtils;

public final class PbrShaderProvider extends BaseShaderProvider2 {
	/**
	 * createPrefix increments this and registerUniforms reads it. This class only ever increments
	 * it.
	 */
	public int textureCount;
	public final int shaderVersion;
	/**
	 * Shared by all instances, so every PBR shader registers the LUT uniform under the same label
	 * object.
	 */
	public static final TimedLabel lutTextureUniform;

	static {
		lutTextureUniform = new TimedLabel("u_iblLight.lutTexture");
	}

	public PbrShaderProvider(Renderable renderable, ShaderKey key, MatrixUniformSetter setter) {
		super(renderable, key);
		textureCount = 0;

		final ShadeVersionAttribute versionAttribute =
				(ShadeVersionAttribute) renderable.material.get(ShadeVersionAttribute.SHADE_VERSION_TYPE);
		// A material without a version attribute gets version 0. canRender later accepts only
		// renderables whose version equals this value.
		shaderVersion = versionAttribute != null ? versionAttribute.value : 0;
	}

	@Override
	public String createPrefix(Renderable renderable, ShaderKey key) {
		final Attributes attributes = getAttributes(renderable);
		final StringBuilder prefix = new StringBuilder("");
		for (Attribute attribute : attributes) {
			// This pass only counts, so the LUT decision below is made before any other attribute
			// define is written.
			if (TextureAttribute.is(attribute.type)) {
				textureCount++;
			}
		}
		// The LUT texture is used when there are enough texture units or few textures.
		if (TextureSlotBinder.maxUnits > 8 || textureCount <=4)
			prefix.append("#define useLutTexture\n");

		// Example: version 21 adds both SHADER_VERSION_10 and SHADER_VERSION_21, version 15 adds
		// only the first, and version 5 adds neither.
		for (Attribute attribute : attributes) {
			if (attribute.type == ShadeVersionAttribute.SHADE_VERSION_TYPE){
				if (((ShadeVersionAttribute) attribute).value >= 10)
					prefix.append("#define SHADER_VERSION_10\n");
				if (((ShadeVersionAttribute) attribute).value >= 21)
					prefix.append("#define SHADER_VERSION_21\n");
			}
			if (attribute.type == BlendingAttribute.Type)
				prefix.append("#define blendedFlag\n");

			// Texture attributes must be TextureUsageAttribute instances for the alias cast.
			// Unlike the other providers, there is no separate alpha mask branch here.
			if (TextureAttribute.is(attribute.type)) {
				final String alias = ((TextureUsageAttribute) attribute).alias;
				prefix.append("#define ").append(alias).append("Flag\n");
				prefix.append("#define ").append(alias).append("TexCoord").
						append(String.valueOf(((TextureAttribute) attribute).uvIndex)).
						append("\n");
			}
			if (attribute.type == ColorAttribute.Diffuse)
				prefix.append("#define diffuseColorFlag\n");
			if (attribute.type == ColorAttribute.Emissive)
				prefix.append("#define emissiveColorFlag\n");

			if (attribute.type == FloatUsageAttribute.ROUGHNESS_TYPE)
				prefix.append("#define roughnessFlag\n");
			if (attribute.type == FloatUsageAttribute.METALLIC_TYPE)
				prefix.append("#define metallicFlag\n");
			if (attribute.type == FloatAttribute.AlphaTest)
				prefix.append("#define alphaTestFlag\n");
		}
		return super.createPrefix(renderable, key) + prefix;
	}

	@Override
	public void registerUniforms(Renderable renderable, ShaderKey key, ShaderProgram program) {
		super.registerUniforms(renderable, key, program);
		new UniformRegistrar(this, 0).registerUniforms();
		// Registers three entries, each reading matrices[index] from the scene config at draw
		// time.
		for (int index = 0; index < 3; index++)
			register(new TimedLabel("u_iblLight.diffuseSH[" + index + "]"),
					new MatrixUniformSetter(index));

		// Uses the same condition as the useLutTexture define, so the uniform is registered only
		// when the shader declares it. With maxUnits 8 and five textures, neither happens.
		if (TextureSlotBinder.maxUnits > 8 || textureCount <=4)
			register(lutTextureUniform, new WorldTransformSetter(this));

		// Each slot index from 0 to 2 gets three setters, with modes 0, 1 and 2 for texture,
		// offsets and coefficients: nine registrations in all.
		for (int index = 0; index < 3; index++) {
			register(new TimedLabel("u_iblLight.envTexture[" + index + "]"),
					new EnvironmentTextureSetter(index, 0));
			register(new TimedLabel("u_iblLight.envOffsets[" + index + "]"),
					new EnvironmentTextureSetter(index, 1));
			register(new TimedLabel("u_iblLight.envCoeffs[" + index + "]"),
					new EnvironmentTextureSetter(index, 2));
		}
	}

	@Override
	public boolean canRender(Renderable renderable) {
		ShadeTypeAttribute currentType = (ShadeTypeAttribute) renderable.material.get(ShadeTypeAttribute.SHADE_TYPE);
		final IntAttribute versionAttribute = (IntAttribute) renderable.material.get(ShadeVersionAttribute.SHADE_VERSION_TYPE);
		final int id = versionAttribute != null ? versionAttribute.value : 0;

		// The version match makes each provider serve one version, so materials that differ only
		// in version need separate providers.
		return currentType != null && currentType.value == MaterialType.PBR &&
				id == shaderVersion && super.canRender(renderable);
	}

	@Override
	public void render(Renderable renderable, Attributes attributes) {
		final RenderableSet config = ((SceneState) renderable.userData).config;
		// Counts and per-light values are set by uniform name on every render, before
		// super.render, so the arrays follow the current zones and colors lists. zones entries
		// must be PointLight and colors entries DirectionalLight, or the casts throw.
		this.program.setUniformi("u_nbPonctualLight", config.zones.size);
		for (int i = 0; i < config.zones.size; i++) {
			PointLight light = (PointLight) config.zones.get(i);
			this.program.setUniformf(
					ValueUtils.concatIntAndString("u_ponctualLight[", i, "].color"),
					light.color.red, light.color.green, light.color.blue);
			this.program.setUniformf(
					ValueUtils.concatIntAndString("u_ponctualLight[", i, "].position"),
					light.position.x, light.position.y, light.position.z);
			this.program.setUniformf(
					ValueUtils.concatIntAndString("u_ponctualLight[", i, "].followCamera"),
					light.enabled ? 1.0f : 0.0f);
		}
		this.program.setUniformi("u_nbDirectionalLight", config.colors.size);
		for (int i = 0; i < config.colors.size; i++) {
			DirectionalLight light = (DirectionalLight) config.colors.get(i);
			this.program.setUniformf(
					ValueUtils.concatIntAndString("u_directionalLight[", i, "].color"),
					light.color.red, light.color.green, light.color.blue);
			this.program.setUniformf(
					ValueUtils.concatIntAndString("u_directionalLight[", i, "].direction"),
					light.direction.x, light.direction.y, light.direction.z);
			this.program.setUniformf(
					ValueUtils.concatIntAndString("u_directionalLight[", i, "].followCamera"),
					light.enabled ? 1.0f : 0.0f);
		}
		// A cull face value of 0 disables culling, so both sides are drawn.
		IntAttribute culling = (IntAttribute) attributes.get(IntAttribute.CullFace);
		// With no CullFace attribute the flag is 0.0, so a missing attribute is treated as
		// single-sided.
		this.program.setUniformf("u_isDoubleSided",
				culling != null && culling.value == 0 ?
						1.0f : 0.0f);
		super.render(renderable, attributes);
	}
}
