/*
 * Draws meshes with the diffuse texture from their material, with no lighting or colour change.
 * The program is bound once in `begin`, each `render` call within that span sets the matrices,
 * binds the texture and draws, and `end` unbinds the program. The call order `begin`, then any
 * number of `render` calls, then `end` is therefore required: calling `render` outside that span
 * issues uniforms and a draw with the program not bound.
 */
package app.shader;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

public final class TextureShader implements Shader {

    /**
     * The vertex stage applies `u_world` and then `u_projection` to `a_position` and passes
     * `a_texCoord0` through. The fragment stage outputs the texel from unit 0 unchanged.
     */
    public final ShaderProgram program = new ShaderProgram("#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nattribute vec3 a_position;                                                         \nattribute vec3 a_normal;                                                           \nattribute vec3 a_tangent;                                                          \nattribute vec2 a_texCoord0;                                                        \nattribute vec2 a_texCoord1;                                                        \nattribute vec2 a_texCoord2;                                                        \nattribute vec2 a_texCoord3;                                                        \nattribute vec2 a_texCoord4;                                                        \nattribute vec2 a_texCoord5;                                                        \nattribute vec2 a_texCoord6;                                                        \nattribute vec2 a_texCoord7;                                                        \nattribute vec2 a_texCoord8;                                                        \nattribute vec2 a_texCoord9;                                                        \nattribute vec4 a_color;                                                \nvarying vec2 v_texCoord;                                               \nuniform mat4 u_world;                                                  \nuniform mat4 u_projection;                                             \nvoid main() {                                                          \n    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n    v_texCoord = a_texCoord0;                                          \n    gl_Position = u_projection * worldPos;                             \n}",
            "#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nvarying vec2 v_texCoord;                                               \nuniform sampler2D u_texture;                                           \nvoid main() {                                                          \n    gl_FragColor = texture2D(u_texture, v_texCoord);                   \n}                                                                      \n");
    /**
     * Set by `begin` and read by every `render` until the next `begin`.
     */
    public Camera camera;

    public TextureShader() {
        // A failed compile throws with the GLSL log, so an instance always holds a compiled
        // program.
        if (!program.isCompiled()) {
            throw new GdxRuntimeException(program.getLog());
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void dispose() {
        program.dispose();
    }

    @Override
    public int compareTo(Shader other) {
        // Returning 0 gives this shader no ordering preference against any other shader.
        return 0;
    }

    @Override
    public boolean canRender(Renderable instance) {
        // Accepts every renderable, so meshes must carry `a_position` and `a_texCoord0`.
        return true;
    }

    @Override
    public void begin(Camera camera, RenderContext context) {
        this.camera = camera;
        // Binds the program for the whole batch of renderables until `end`, so `render` does not
        // bind it again.
        program.begin();

    }

    @Override
    public void render(Renderable renderable) {

        program.setUniformMatrix("u_world", renderable.worldTransform);
        program.setUniformMatrix("u_projection", camera.combined);

        // Without a diffuse attribute, nothing is bound here, and the mesh samples whatever
        // texture was last bound on unit 0.
        if(renderable.material.has(TextureAttribute.Diffuse)) {
            TextureAttribute attribute= (TextureAttribute)renderable.material.get(TextureAttribute.Diffuse);
            attribute.textureDescription.texture.bind(0);
        }
        // Always points the sampler at unit 0, matching the unit used in the bind above.
        program.setUniformi("u_texture", 0);

        Mesh mesh = renderable.meshPart.mesh;
        // Draws the whole mesh as triangles, not only the range in `renderable.meshPart`.
        mesh.render(program, GL20.GL_TRIANGLES);
    }

    @Override
    public void end() {
        program.end();
    }
}
