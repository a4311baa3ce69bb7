/*
 * Sends one Matrix4 uniform taken from position index of the matrices list in the SceneState
 * config stored as the renderable's userData.
 */
package app.render.shader;

import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.math.Matrix4;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

import app.render.SceneState;
import app.render4.RenderStep;

public final class MatrixUniformSetter extends RenderStep {
	public MatrixUniformSetter(int index){
		super(1);
		this.index = index;
	}
	@Override public final void render(InnerBaseShader baseShader, int uniform,
	                                   Renderable renderable, Attributes attributes) {
		// The userData must be a SceneState and the entry a Matrix4, or the casts throw.
		baseShader.set(uniform, (Matrix4) ((SceneState) renderable.userData)
				.config.matrices.get(index));
	}
	public final int index;
}
