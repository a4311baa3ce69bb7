/*
 * Shader provider that never creates a shader, so draws depend on the shader passed in.
 */
package app.render;

import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.utils.BaseShaderProvider;

public final class NullShaderProvider extends BaseShaderProvider {
    @Override
    public final Shader createShader(Renderable renderable) { return null; }
}
