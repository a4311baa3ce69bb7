/*
 * Shows an RGBA frame across the whole back buffer by uploading its pixels into a texture and
 * drawing that texture as a full-screen sprite through a SpriteBatch. The constructor creates the
 * texture, the sprite wrapping it, and the batch. Outside code sets `frame`, and each `render`
 * call clears the screen, re-uploads the pixels, and draws the sprite. The camera, the
 * renderable's mesh and its transform are not read, so every renderable passed in produces the
 * same full-screen image.
 */
package app.shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.scene2.SceneRenderer;
import tracking.RawFrame;

public final class RgbaSpriteShader implements Shader {

    /**
     * Compiled at field initialisation, before the constructor body runs, so the `isCompiled`
     * check in the constructor sees the finished result. `render` draws through `batch`, not
     * through this program.
     */
    public final ShaderProgram program = new ShaderProgram("#ifdef GL_ES                                                                       \n    precision highp float;                                                         \n#endif                                                                             \nattribute vec3 a_position;                                                         \nattribute vec3 a_normal;                                                           \nattribute vec3 a_tangent;                                                          \nattribute vec2 a_texCoord0;                                                        \nattribute vec2 a_texCoord1;                                                        \nattribute vec2 a_texCoord2;                                                        \nattribute vec2 a_texCoord3;                                                        \nattribute vec2 a_texCoord4;                                                        \nattribute vec2 a_texCoord5;                                                        \nattribute vec2 a_texCoord6;                                                        \nattribute vec2 a_texCoord7;                                                        \nattribute vec2 a_texCoord8;                                                        \nattribute vec2 a_texCoord9;                                                        \nattribute vec4 a_color;                                                \nvarying vec2 v_texCoord;                                               \nuniform mat4 u_world;                                                  \nuniform mat4 u_projection;                                             \nvoid main() {                                                          \n    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n    v_texCoord = a_texCoord0;                                          \n    gl_Position = u_projection * worldPos;                             \n}",
            "#ifdef GL_ES                                       \nprecision highp float;                             \n#endif                                             \nvarying vec2 v_texCoord;                           \nuniform sampler2D u_rgba_texture;                       \nvoid main (void){                                  \n   vec4 textureColor = texture2D(u_rgba_texture, v_texCoord);                                  \n   gl_FragColor = textureColor;//vec4(1.0,0.0,0.0,1.0);                   \n}                                                  \n");
    /**
     * Wrapped by `sprite`. Its initial size only sets up the sprite's region, because `render`
     * redefines the texture at the frame's own size.
     */
    public Texture texture;
    public final SpriteBatch batch;

    public Sprite sprite;

    /**
     * Set from outside. `render` uploads `frame.width` x `frame.height` RGBA pixels, so for
     * 640x480 `pixels` must hold 640*480*4 = 1228800 bytes.
     */
    public RawFrame frame;

    public RgbaSpriteShader(int w, int h) {
        // A failed compile throws with the GLSL log instead of leaving a shader that cannot be
        // used.
        if (!program.isCompiled()) {
            throw new GdxRuntimeException(program.getLog());
        }

        // width and height are swapped when the buffer is rotated
        boolean rotateBuffer = SceneRenderer.getInstance().loaded;
        // With `loaded` true and w=640, h=480, the texture starts at 480x640.
        if (rotateBuffer) {
            texture = new Texture(h, w, Pixmap.Format.RGBA8888);
        } else {
            texture = new Texture(w, h, Pixmap.Format.RGBA8888);
        }

        // The sprite keeps a reference to `texture`, so re-uploading into that texture changes
        // what the sprite shows without rebuilding the sprite.
        sprite = new Sprite(texture);
        batch = new SpriteBatch();
    }

    @Override
    public void init() {
    }

    @Override
    public void dispose() {
        // Releases the program, the texture and the batch's own GL resources.
        program.dispose();
        texture.dispose();
        batch.dispose();
    }

    @Override
    public int compareTo(Shader other) {
        // Always returns 1, so this shader compares as greater than every other shader, including
        // itself.
        return 1;
    }

    @Override
    public boolean canRender(Renderable instance) {
        return true;
    }

    @Override
    public void begin(Camera camera, RenderContext context) {

    }

    @Override
    public void render(Renderable renderable) {
        // With no frame, the screen is neither cleared nor drawn.
        if (frame == null) return;


        // Clears the colour buffer to opaque black, which wipes anything drawn earlier in the same
        // frame.
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        texture.bind(0);
        // The frame's own size is used for the upload, which can differ from the size the
        // constructor chose. `glTexImage2D` redefines level 0 to match.
        Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGBA, frame.width, frame.height, 0, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, frame.pixels);
        // Linear filtering without mipmaps, plus clamp-to-edge wrapping, keeps a non-power-of-two
        // texture complete under OpenGL ES 2.0.
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
        Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);

        sprite.setPosition(0, 0);
        // Stretches the sprite to the back-buffer size in pixels, so the image fills the screen
        // whatever the frame's aspect ratio.
        sprite.setSize(Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());

        // The SpriteBatch binds its own program and projection for the draw, which happens between
        // `begin` and `end`.
        batch.begin();
        sprite.draw(batch);
        batch.end();
    }

    @Override
    public void end() {

    }
}
