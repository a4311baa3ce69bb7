/*
 * Sends one lighting-related uniform per call, chosen by mode: 0 sends a three-component color, 1
 * sends a minimum zoom value, and any other mode sends a maximum zoom value. Values come from the
 * SceneRenderer singleton unless the material's shade version is 30 or more.
 */
package app.render.shader;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

import app.material2.ShadeVersionAttribute;
import app.render4.RenderStep;
import app.scene2.SceneRenderer;

public final class LightingParamSetter extends RenderStep {
	public LightingParamSetter(int mode){
		super(1);
		this.mode = mode;
	}

	@Override public final void render(InnerBaseShader baseShader, int uniform,
	                                   Renderable renderable, Attributes attributes) {
		// Shader versions 30 and above use fixed values instead of the renderer's settings.
		float elapsed;
		switch(mode){
			case 0:
				// The elapsed offset is added to every color component only while the renderer is
				// dirty; otherwise the base color is sent unchanged. Example: highColor (0.2, 0.3,
				// 0.4), dirty, with elapsed 0.5 gives (0.7, 0.8, 0.9).
				elapsed = 0.0f;
				if (SceneRenderer.getInstance().dirty)
					elapsed = SceneRenderer.getInstance().elapsed;
				// A material with no shade version attribute takes the renderer branch.
				if (attributes.has(ShadeVersionAttribute.SHADE_VERSION_TYPE) &&
						((IntAttribute) attributes.get(ShadeVersionAttribute.SHADE_VERSION_TYPE)).value >= 30)
					baseShader.set(uniform,
							BaseShaderProvider2.highColor.x + elapsed,
							BaseShaderProvider2.highColor.y + elapsed,
							BaseShaderProvider2.highColor.z + elapsed);
				else
					baseShader.set(uniform,
							SceneRenderer.getInstance().backgroundColor.x + elapsed,
							SceneRenderer.getInstance().backgroundColor.y + elapsed,
							SceneRenderer.getInstance().backgroundColor.z + elapsed);
				break;
			case 1:
				if (attributes.has(ShadeVersionAttribute.SHADE_VERSION_TYPE) && ((IntAttribute) attributes.get(ShadeVersionAttribute.SHADE_VERSION_TYPE)).value >= 30)
					baseShader.set(uniform, 1.35f);
				else
					baseShader.set(uniform, SceneRenderer.getInstance().minZoom);
				break;
			default:
				if (attributes.has(ShadeVersionAttribute.SHADE_VERSION_TYPE) && ((IntAttribute) attributes.get(ShadeVersionAttribute.SHADE_VERSION_TYPE)).value >= 30)
					baseShader.set(uniform, 1.35f);
				else
					baseShader.set(uniform, SceneRenderer.getInstance().maxZoom);
				break;
		}
	}

	/**
	 * Set once in the constructor; it picks the switch branch on every render call.
	 */
	public final int mode;
}
