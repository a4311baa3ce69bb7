/*
 * Draws a video frame stored as three separate planes (full-size Y plus half-size U and V) onto a
 * mesh, converting to RGB on the GPU. The constructor compiles the GLSL program and creates one
 * single-channel texture per plane. Outside code assigns `frame`. Per renderable, `begin` stores
 * the camera, then `render` uploads all three planes to units 0 to 2, binds the program, sets the
 * samplers and matrices, and draws. `begin` must run first, because `render` reads
 * `camera.combined`.
 */
package app.shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import tracking.PlanesBuffer;

public final class YuvI420Shader implements Shader {

    public final ShaderProgram program;
    /**
     * Y is full size. U and V are half size in each direction, holding one chroma sample per 2x2
     * block of luma.
     */
    public final Texture yTexture, uTexture, vTexture;
    /**
     * Kept as passed in. `render` uses them as the Y upload size, and halves them for U and V.
     */
    public final int width, height;
    public Camera camera;

    /**
     * Set from outside. While null, nothing is drawn. For 640x480, `planeY` needs 307200 bytes,
     * and `planeU` and `planeV` need 320*240 = 76800 bytes each.
     */
    public PlanesBuffer frame;

    public YuvI420Shader(int w, int h) {
        this.width = w;
        this.height = h;

        // All three samplers read at the same `v_texCoord`, so each chroma texel is stretched over
        // the matching 2x2 area of luma. U and V are centred by subtracting 0.5 in the 0..1 range.
        // Example: y=0.4 with u and v texels at 0.5 gives u=v=0, so r=g=b=0.4.
        program = new ShaderProgram("#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nattribute vec3 a_position;                                                         \nattribute vec3 a_normal;                                                           \nattribute vec3 a_tangent;                                                          \nattribute vec2 a_texCoord0;                                                        \nattribute vec2 a_texCoord1;                                                        \nattribute vec2 a_texCoord2;                                                        \nattribute vec2 a_texCoord3;                                                        \nattribute vec2 a_texCoord4;                                                        \nattribute vec2 a_texCoord5;                                                        \nattribute vec2 a_texCoord6;                                                        \nattribute vec2 a_texCoord7;                                                        \nattribute vec2 a_texCoord8;                                                        \nattribute vec2 a_texCoord9;                                                        \nattribute vec4 a_color;                                                \nvarying vec2 v_texCoord;                                               \nuniform mat4 u_world;                                                  \nuniform mat4 u_projection;                                             \nvoid main() {                                                          \n    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n    v_texCoord = a_texCoord0;                                          \n    gl_Position = u_projection * worldPos;                             \n}",
                "#ifdef GL_ES                                               \nprecision highp float;                             \n#endif                                             \nvarying vec2 v_texCoord;                           \nuniform sampler2D y_texture;                       \nuniform sampler2D u_texture;                       \nuniform sampler2D v_texture;                       \nvoid main (void){                                  \n   float r, g, b, y, u, v;                         \n   y = texture2D(y_texture, v_texCoord).r;         \n   u = texture2D(u_texture, v_texCoord).r - 0.5;  \n   v = texture2D(v_texture, v_texCoord).r - 0.5;  \n   r = y + 1.13983*v;                              \n   g = y - 0.39465*u - 0.58060*v;                  \n   b = y + 2.03211*u;                              \n   gl_FragColor = vec4(r, g, b, 1.0);              \n}                                                  \n");
        // A failed compile throws with the GLSL log instead of leaving an unusable program.
        if (!program.isCompiled()) {
            throw new GdxRuntimeException(program.getLog());
        }

        // The `/ 2` is integer division, so for w=641 the chroma textures are 320 wide.
        yTexture = new Texture(w, h, Pixmap.Format.Intensity);
        uTexture = new Texture(w / 2, h / 2, Pixmap.Format.Intensity);
        vTexture = new Texture(w / 2, h / 2, Pixmap.Format.Intensity);
    }

    @Override
    public void init() {
    }

    @Override
    public void dispose() {
        // Releases the program and all three GL textures, after which `render` must not be called.
        program.dispose();
        yTexture.dispose();
        uTexture.dispose();
        vTexture.dispose();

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
    public void begin(Camera cam, RenderContext context) {
        // Only records the camera. The program is bound and unbound inside `render`, so `end` has
        // nothing to do.
        this.camera = cam;
    }

    @Override
    public void render(Renderable renderable) {
        // With no frame, the method returns before any upload or draw call.
        if (frame == null) return;

        yTexture.bind(0);
        // `glTexImage2D` redefines level 0 at `width` x `height` as one byte per texel, so the
        // texture's final layout comes from here rather than from the constructor.
        Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_LUMINANCE, width, height, 0, GL20.GL_LUMINANCE,
                GL20.GL_UNSIGNED_BYTE, frame.planeY);
        // Linear filtering without mipmaps, plus clamp-to-edge wrapping, keeps non-power-of-two
        // textures complete under OpenGL ES 2.0. These parameters apply to the texture just bound.
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);

        uTexture.bind(1);
        // The U plane goes to unit 1 at half size in both directions. Luminance replicates each
        // byte into `.r`, which is the channel the shader reads.
        Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_LUMINANCE, width / 2, height / 2, 0, GL20.GL_LUMINANCE,
                GL20.GL_UNSIGNED_BYTE, frame.planeU);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);

        vTexture.bind(2);
        // The V plane goes to unit 2, with the same half size and format as U.
        Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_LUMINANCE, width / 2, height / 2, 0, GL20.GL_LUMINANCE,
                GL20.GL_UNSIGNED_BYTE, frame.planeV);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);


        // The program is bound after all three uploads, and the sampler uniforms match the units
        // used in the `bind` calls (0, 1, 2).
        program.begin();
        program.setUniformi("y_texture", 0);
        program.setUniformi("u_texture", 1);
        program.setUniformi("v_texture", 2);

        program.setUniformMatrix("u_world", renderable.worldTransform);
        // `camera` is null until `begin` has run, and then this line throws.
        program.setUniformMatrix("u_projection", camera.combined);

        Mesh mesh = renderable.meshPart.mesh;
        // Draws the whole mesh as triangles, not only the range in `renderable.meshPart`. The
        // program is unbound right after.
        mesh.render(program, GL20.GL_TRIANGLES);

        program.end();
    }

    @Override
    public void end() {

    }
}
