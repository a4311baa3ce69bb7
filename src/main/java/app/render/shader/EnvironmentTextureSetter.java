/*
 * Sets one uniform from the CubeMapHandle at position index in the config of the SceneState stored
 * as the renderable's userData, and mode picks which of its values is sent. The userData must be a
 * SceneState and the entry a CubeMapHandle, or the casts throw.
 */
package app.render.shader;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.utils.TextureDescriptor;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

import app.render.SceneState;
import textures.CubeMapHandle;
import app.render4.RenderStep;

public final class EnvironmentTextureSetter extends RenderStep {
	public EnvironmentTextureSetter(int index, int mode){
		super(1);
		this.mode = mode;
		this.index = index;
	}
	@Override public final void render(InnerBaseShader shader, int uniform,
	                                   Renderable renderable, Attributes attributes) {
		// mode 0: texture, 1: offsets, otherwise: coefficients
		switch(mode){
			// The descriptor's texture is bound through the shader context's texture binder, and
			// the uniform receives the result of that bind rather than the texture itself.
			case 0:
				final TextureDescriptor descriptor = ((CubeMapHandle) ((SceneState) renderable.userData)
						.config.items.get(index)).descriptor;
				shader.set(uniform,
						shader.context.textureBinder.bind(descriptor));
				break;
			case 1:
				shader.set(uniform, ((CubeMapHandle) ((SceneState) renderable.userData)
						.config.items.get(index)).offset);
				break;
			default:
				shader.set(uniform, ((CubeMapHandle) ((SceneState) renderable.userData)
						.config.items.get(index)).coeffs);
				break;
		}
	}
	/**
	 * Fixed at construction. PbrShaderProvider creates one setter per slot and mode.
	 */
	public final int mode;
	public final int index;
}
