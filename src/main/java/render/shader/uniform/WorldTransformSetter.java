/*
 * Sends per-renderable values combining the camera with the object's world transform, or binds a
 * texture from the renderable's scene state, depending on kind. Kinds 0 and 1 build view times
 * world and projection-view times world in one Matrix4 reused on each call.
 */
package render.shader.uniform;

import app.render4.RenderStep;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.talrerel.osmose.visualization.gdxengine.render.shader.innerLibGDX.InnerBaseShader;

import app.render.SceneState;
import app.render.shader.PbrShaderProvider;

public final class WorldTransformSetter extends RenderStep {

    public final int kind;
    /**
     * Holds a Matrix4 when built from an int, or the provider when built from a PbrShaderProvider;
     * cases 0 and 1 cast it to Matrix4, and the provider constructor always sets kind 2, whose
     * branch does not read it.
     */
    public final Object matrix;

    public WorldTransformSetter(int ordinal) {
        super(1);
        kind = ordinal;
        matrix = new Matrix4();
    }

    @Override
    public final void render(InnerBaseShader shader, int location, Renderable renderable, Attributes combined) {
        switch (kind) {
        case 0:
            shader.set(location, ((Matrix4) matrix).set(shader.camera.view).mul(renderable.worldTransform));
            break;
        case 1:
            shader.set(location, ((Matrix4) matrix).set(shader.camera.combined).mul(renderable.worldTransform));
            break;
        default:
            // Kind 2 and any other number expect userData to be a SceneState and bind its
            // configured renderer texture, sending the unit index.
            SceneState uData = (SceneState) renderable.userData;
            shader.set(location, shader.context.textureBinder.bind((Texture) uData.config.renderer.texture));
        }
    }

    public WorldTransformSetter(PbrShaderProvider provider) {
        super(1);
        kind = 2;
        matrix = provider;
    }

}
