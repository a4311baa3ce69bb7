/*
 * Draws renderables into the depth buffer only, with a texture bound on unit 0, and does nothing
 * at all while texture is null. program is assigned from outside and must be set whenever texture
 * is.
 */
package app.render2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class TextureMaskShader implements Shader {

    public Texture texture;
    public ShaderProgram program;

    @Override
    public final void begin(Camera camera, RenderContext context) {
        if (texture != null) {
            program.begin();
            // colour writes stay off until end(), only depth is written
            Gdx.gl20.glColorMask(false, false, false, false);
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        }
    }

    @Override
    public final boolean canRender(Renderable instance) {
        return true;
    }

    @Override
    public final int compareTo(Shader other) {
        return 0;
    }

    @Override
    public final void dispose() {
        ShaderProgram program = this.program;
        if (program != null) {
            program.dispose();
        }

        // Cleared so that a second dispose call does not release the program again.
        this.program = null;
    }

    @Override
    public final void end() {
        if (texture != null) {
            program.end();
            Gdx.gl20.glColorMask(true, true, true, true);
        }
    }

    @Override
    public final void init() {

    }

    @Override
    public final void render(Renderable renderable) {
        GLTexture tex = texture;
        if (tex != null) {
            tex.bind(0);
            program.setUniformi("u_texture", 0);
            // Draws the whole mesh as one triangle fan, so its vertices have to be in fan order.
            renderable.meshPart.mesh.render(program, GL20.GL_TRIANGLE_FAN);
        }
    }
}
