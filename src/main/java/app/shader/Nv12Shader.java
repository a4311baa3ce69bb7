/*
 * Draws a video frame stored as NV12 planes (a full-resolution luma plane and a half-resolution
 * plane of interleaved chroma pairs) onto a mesh, converting to RGB on the GPU. The constructor
 * compiles the GLSL program and creates two textures. Outside code assigns `frame` before each
 * draw. Per renderable, `begin` stores the camera, then `render` uploads both planes, binds the
 * program, sets the samplers and matrices, and draws the mesh. `begin` must run before `render`,
 * because `render` reads `camera.combined`.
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

import app.scene2.SceneRenderer;
import tracking.PlanesBuffer;

public final class Nv12Shader implements Shader {

    /**
     * Compiled once in the constructor and bound only inside `render`, so each `render` call is
     * self-contained.
     */
    public final ShaderProgram program;
    /**
     * The Y plane uses one byte per texel at full size. The UV plane uses two bytes per texel at
     * half size in each direction, and the shader reads those bytes as `.r` and `.a`.
     */
    public final Texture yTexture, uvTexture;
    /**
     * Kept exactly as passed in, never swapped, and used by `render` as the upload sizes for both
     * planes.
     */
    public final int width, height;
    public Camera camera;

    /**
     * Set from outside. While it is null, `render` draws nothing. For 640x480, `planeY` must hold
     * 307200 bytes, and `planeAlpha` must hold 320*240 texels * 2 bytes = 153600 bytes.
     */
    public PlanesBuffer frame;

    public Nv12Shader(int w, int h) {
        this.width = w;
        this.height = h;

        // The vertex stage transforms `a_position` by `u_world` and then `u_projection`, and
        // passes `a_texCoord0` through. The fragment stage scales each byte back to 0..255 and
        // shifts Cb and Cr by 128 so they centre on zero. Example: Y=100 with both chroma bytes at
        // 128 gives Cb=Cr=0, so R=G=B=100, a neutral grey.
        program = new ShaderProgram("#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nattribute vec3 a_position;                                                         \nattribute vec3 a_normal;                                                           \nattribute vec3 a_tangent;                                                          \nattribute vec2 a_texCoord0;                                                        \nattribute vec2 a_texCoord1;                                                        \nattribute vec2 a_texCoord2;                                                        \nattribute vec2 a_texCoord3;                                                        \nattribute vec2 a_texCoord4;                                                        \nattribute vec2 a_texCoord5;                                                        \nattribute vec2 a_texCoord6;                                                        \nattribute vec2 a_texCoord7;                                                        \nattribute vec2 a_texCoord8;                                                        \nattribute vec2 a_texCoord9;                                                        \nattribute vec4 a_color;                                                \nvarying vec2 v_texCoord;                                               \nuniform mat4 u_world;                                                  \nuniform mat4 u_projection;                                             \nvoid main() {                                                          \n    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n    v_texCoord = a_texCoord0;                                          \n    gl_Position = u_projection * worldPos;                             \n}",
                "#ifdef GL_ES                                       \nprecision highp float;                             \n#endif                                             \nvarying vec2 v_texCoord;                           \nuniform sampler2D y_texture;                       \nuniform sampler2D uv_texture;                       \nvoid main (void){                                  \n   vec4 Y_planeColor = texture2D(y_texture, v_texCoord);         \n   vec4 CbCr_planeColor = texture2D(uv_texture, v_texCoord);         \n   float Cb, Cr, Y;                                \n   float R ,G, B;                                  \n   Y = Y_planeColor.r * 255.0;                     \n   Cb = CbCr_planeColor.r * 255.0 - 128.0;         \n   Cr = CbCr_planeColor.a * 255.0 - 128.0;         \n   R = 1.402 * Cr + Y;                              \n   G = -0.344 * Cb - 0.714 * Cr + Y;                \n   B = 1.772 * Cb + Y;                             \n   vec4 videoColor = vec4(R / 255.0, G / 255.0, B / 255.0, 1.0); \n   gl_FragColor = videoColor;                      \n}                                                  \n");
        // A failed compile throws with the GLSL log, so no instance ever exists with an unusable
        // program.
        if (!program.isCompiled()) {
            throw new GdxRuntimeException(program.getLog());
        }

        // width and height are swapped when the buffer is rotated
        boolean rotateBuffer = SceneRenderer.getInstance().loaded;
        // With `loaded` true and w=640, h=480, the Y texture is 480x640 and the UV texture is
        // 240x320. The `/ 2` is integer division, so an odd size rounds down.
        if (rotateBuffer) {
            yTexture = new Texture(h, w, Pixmap.Format.Intensity);
            uvTexture = new Texture(h / 2, w / 2,Pixmap.Format.LuminanceAlpha);
        } else {
            yTexture = new Texture(w, h, Pixmap.Format.Intensity);
            uvTexture = new Texture(w / 2, h / 2,Pixmap.Format.LuminanceAlpha);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void dispose() {
        // Releases the program and both GL textures, after which `render` must not be called.
        program.dispose();
        uvTexture.dispose();
        yTexture.dispose();
    }

    @Override
    public int compareTo(Shader other) {
        // Returning 0 gives this shader no ordering preference against any other shader.
        return 0;
    }

    @Override
    public boolean canRender(Renderable instance) {
        // Every renderable is accepted, so the caller must supply meshes that carry `a_position`
        // and `a_texCoord0`.
        return true;
    }

    @Override
    public void begin(Camera camera, RenderContext context) {
        // Only records the camera. Binding the program is left to `render`, so `end` has nothing
        // to undo.
        this.camera = camera;
    }

    @Override
    public void render(Renderable renderable) {
        // With no frame, the method returns before any texture upload or draw call.
        if (frame == null) return;

        yTexture.bind(0);
        // The upload goes to texture unit 0. `glTexImage2D` redefines level 0, so the texture's
        // size and format after this call come from `width`, `height` and GL_LUMINANCE, not from
        // the constructor.
        Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_LUMINANCE, width, height, 0, GL20.GL_LUMINANCE,
                GL20.GL_UNSIGNED_BYTE, frame.planeY);
        // Linear filtering without mipmaps, together with clamp-to-edge wrapping, keeps a texture
        // with arbitrary (non-power-of-two) size complete under OpenGL ES 2.0. These parameters
        // apply to the texture just bound.
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);

        uvTexture.bind(1);
        // LUMINANCE_ALPHA takes two bytes per texel: the first becomes the luminance (read as
        // `.r`), and the second becomes `.a`. That is how the interleaved chroma pair reaches the
        // shader as Cb and Cr.
        Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_LUMINANCE_ALPHA, width / 2, height / 2, 0, GL20.GL_LUMINANCE_ALPHA,
                GL20.GL_UNSIGNED_BYTE, frame.planeAlpha);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);


        // The program is bound after both uploads. The sampler uniforms point at units 0 and 1,
        // matching the `bind` calls above.
        program.begin();
        program.setUniformi("y_texture", 0);
        program.setUniformi("uv_texture", 1);

        program.setUniformMatrix("u_world", renderable.worldTransform);
        // `camera` is null until `begin` has run, and then this line throws.
        program.setUniformMatrix("u_projection", camera.combined);

        Mesh mesh = renderable.meshPart.mesh;
        // Draws the whole mesh as triangles, not just the range that `renderable.meshPart`
        // describes. The program is unbound right after.
        mesh.render(program, GL20.GL_TRIANGLES);

        program.end();
    }

    @Override
    public void end() {

    }
}
