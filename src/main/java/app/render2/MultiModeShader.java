/*
 * Draws renderables with one of three GLSL programs chosen once at construction: a textured halo
 * whose alpha fades with world distance from an object's centre, a mesh shaded only by its vertex
 * colours, or a point cloud in one colour and size. The untyped context field is shared by begin,
 * render and end, and it holds a different object in each mode, so render depends on what begin
 * stored. In halo mode, begin switches on blending, LEQUAL depth testing and back-face culling,
 * and turns stencil testing and depth writes off. end then turns stencil testing and depth writes
 * back on and blending off.
 */
package app.render2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.render.SceneState;
import app.material2.TextureUsageAttribute;
import app.scene8.PlacedObj;
import app.geometry.Vec2;
import app.geometry.Vector32;
import app.geometry.Color2;
import points.PointContext;
import shader.StencilInfo;

// mode 1: vertex-coloured mesh, mode 2: points, any other mode: textured halo
public final class MultiModeShader implements Shader {

    /**
     * Normalised by the constructor to 0, 1 or 2. begin, end and render branch on it and reach
     * mode 2 through their default branches.
     */
    public final int mode;
    public final ShaderProgram program;
    /**
     * Holds a different type per mode: the PointContext made in the constructor for mode 2, the
     * RenderContext stored by begin for mode 0, and the Camera stored by begin for mode 1. render
     * and end cast it back, so in modes 0 and 1 begin has to run first.
     */
    public Object context;

    public MultiModeShader(int mode) {
        // An unlisted mode is built as the halo below, so it is drawn as mode 0 too.
        mode = mode == 1 || mode == 2 ? mode : 0;
        this.mode = mode;
        switch (mode) {
            case 1: {
                program = new ShaderProgram(VERTEX_SHADER_3, FRAGMENT_SHADER_3);
                break;
            }
            case 2: {
                // Made once here and never replaced, since begin leaves context alone in mode 2.
                // render reads its color and pointSize on every call, so changes to it show on the
                // next draw.
                context = new PointContext();
                program = new ShaderProgram(VERTEX_SHADER_4, FRAGMENT_SHADER_4);

                break;
            }
            default: {
                program = new ShaderProgram(VERTEX_SHADER_2, FRAGMENT_SHADER_2);
                return;
            }
        }

        // A failed GLSL compile throws GdxRuntimeException with the program's log as its message.
        if (!program.isCompiled()) {
            throw new GdxRuntimeException(program.getLog());
        }
    }

    @Override
    public final void begin(Camera camera, RenderContext context) {
        switch (mode) {
            case 0: {
                // Kept so that render can bind the halo texture through its textureBinder and end
                // can undo the blending and depth-mask changes made here.
                this.context = context;
                final ShaderProgram program = this.program;
                program.begin();
                // Standard alpha blending: the halo's computed alpha weights its colour against
                // what is already drawn, so an alpha of 0.25 keeps 75% of the colour underneath.
                context.setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                context.setCullFace(GL20.GL_BACK);
                // With LEQUAL testing and depth writes off, the halo is hidden behind nearer
                // geometry but never hides anything drawn after it.
                context.setDepthTest(GL20.GL_LEQUAL);
                // Stencil testing is switched off so halos are not clipped by stencil values set
                // by other passes; end switches it back on.
                Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
                context.setDepthMask(false);
                // Set once per batch. The vertex shader applies it after u_worldTrans, which
                // render sets for each renderable.
                program.setUniformMatrix("u_projTrans", camera.combined);
                break;
            }

            case 1: {
                // Only the camera is kept; render uploads its combined matrix for every renderable
                // instead of once here.
                this.context = camera;
                program.begin();
                break;
            }

            default: {
                program.begin();
                // The point vertex shader multiplies a_position by this matrix alone, with no
                // world transform, so point meshes must already be in world coordinates.
                program.setUniformMatrix("u_projection", camera.combined);
                break;
            }
        }
    }

    @Override
    public final boolean canRender(Renderable instance) {
        return true;
    }

    /**
     * Releases the GL program in modes 0 and 1.
     */
    @Override
    public final void dispose() {
        switch (mode) {
            case 0: {
                program.dispose();
                break;
            }
            case 1: {
                program.dispose();
            }
        }
    }

    @Override
    public final void end() {
        switch (mode) {
            case 0: {
                program.end();
                // Undoes begin's mode 0 changes through the RenderContext that begin stored:
                // stencil testing back on, blending off and depth writes back on.
                Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
                ((RenderContext) context).setBlending(false, 0, 0);
                ((RenderContext) context).setDepthMask(true);
                break;
            }

            case 1: {
                program.end();
                break;
            }

            default: {
                program.end();
                break;
            }
        }
    }

    @Override
    public final void init() {

    }

    @Override
    public final void render(Renderable renderable) {
        final ShaderProgram program = this.program;

        switch (mode) {
            case 0: {
                // userData has to be a SceneState. Only a state that is a PlacedObj carries the
                // position, visibility, scale and centre the halo needs; any other state draws
                // nothing.
                final StencilInfo info = ((SceneState) renderable.userData).state;
                if (!(info instanceof PlacedObj)) {
                    return;
                }
                final PlacedObj placedObj = (PlacedObj) info;

                // The diffuse attribute is cast to TextureUsageAttribute, so a diffuse texture
                // held in another attribute class throws ClassCastException. A material with no
                // diffuse texture is skipped.
                TextureAttribute t = (TextureUsageAttribute) renderable.material.get(TextureAttribute.Diffuse);

                if (t == null) {
                    return;
                }

                // The binder picks the texture unit and returns it, and that unit number is what
                // the sampler uniform needs.
                final int textureUnit = ((RenderContext) context).textureBinder.bind(t.textureDescription);
                program.setUniformi("u_texture", textureUnit);

                final Vec2 touchPos = placedObj.position;
                // The fragment shader computes phase = uv * tile, so a tile of (2, 3) maps uv
                // (0.5, 0.5) to (1.0, 1.5). When the position is null, the uniform keeps whatever
                // value it last had in this program.
                if (touchPos != null) {
                    program.setUniformf("tile", touchPos.x, touchPos.y);
                }

                // Selects the fade, with d as the fragment's world distance to center: 1 gives
                // alpha = 0.5 − d / (2 × haloSize), and 0 gives alpha = 1 − d / haloSize. For
                // haloSize 4 and d 2 these give 0.25 and 0.5. Both reach 0 at d = haloSize, so the
                // radius stays the same and only the strength differs.
                program.setUniformf("isBelow", placedObj.visible ? 1f : 0f);
                program.setUniformf("haloSize", placedObj.scale);

                Vector32 v = placedObj.transform;
                // Compared with v_position, the world-space fragment position, so the x, y and z
                // of transform are used as a world-space point.
                program.setUniformf("center", v.x, v.y, v.z);

                program.setUniformi("u_texture", textureUnit);
                program.setUniformMatrix("u_worldTrans", renderable.worldTransform);
                // Draws through the mesh part (so does mode 1), so only its index range is used, unlike
                // modes that draw the whole mesh.
                renderable.meshPart.render(program);
                break;
            }

            case 1: {
                final Mesh mesh = renderable.meshPart.mesh;
                final int type = GL20.GL_TRIANGLES;

                // Both matrices are uploaded for each renderable, and the projection comes from
                // the camera stored in begin.
                program.setUniformMatrix("u_world", renderable.worldTransform);
                program.setUniformMatrix("u_projection", ((Camera) context).combined);
                renderable.meshPart.render(program);

                break;
            }

            default: {
                // Colour and size come from the PointContext and are the same for every point of
                // every renderable drawn until they change.
                Color2 c = ((PointContext) context).color;
                program.setUniformf("u_color", c.red, c.green, c.blue, c.alpha);
                program.setUniformf("u_pointSize", ((PointContext) context).pointSize);
                // Draws the whole mesh as GL_POINTS, ignoring the mesh part's primitive type,
                // offset and size. gl_PointSize is in pixels, so points keep their screen size at
                // any distance.
                renderable.meshPart.mesh.render(program, GL20.GL_POINTS);
                break;
            }
        }
    }

    @Override
    public final int compareTo(Shader other) {
        return 0;
    }

    /**
     * Passes the world-space position on as v_position so that the fragment shader measures halo
     * distance in world units.
     */
    private static final String VERTEX_SHADER_2 = "" +
            "#ifdef GL_ES                                                   \n" +
            "precision highp float;                                         \n" +
            "#endif                                                         \n" +
            "attribute vec4 a_position;                                     \n" +
            "attribute vec2 a_texCoord0;                                    \n" +
            "uniform mat4 u_projTrans;                                      \n" +
            "uniform mat4 u_worldTrans;                                      \n" +
            "varying vec2 v_texCoords;                                      \n" +
            "varying vec4 v_position;                                       \n" +

            "void main() {                                                  \n" +
            "    v_position = u_worldTrans * a_position;                                   \n" +
            "    v_texCoords = a_texCoord0;                                 \n" +
            "    gl_Position = u_projTrans * v_position;                    \n" +
            "}";
    /**
     * Fragments with alpha ≤ 0.0001 are discarded. The rest have alpha clamped to 0..1 and take
     * the texture's rgb at the tiled coordinate.
     */
    private static final String FRAGMENT_SHADER_2 = "" +
            "#ifdef GL_ES                                                   \n" +
            "precision highp float;                                         \n" +
            "#endif                                                         \n" +
            "varying vec2 v_texCoords;                                      \n" +
            "varying vec4 v_position;                                       \n" +
            "uniform sampler2D u_texture;                                   \n" +
            "uniform vec2 tile;                                             \n" +
            "uniform vec3 center;                                           \n" +
            "uniform float haloSize;                                        \n" +
            "uniform float isBelow;                                         \n" +
            "void main() {                                                  \n" +

            "    vec3 pos = vec3(v_position);                               \n" +
            "    vec2 phase = vec2(v_texCoords.x,v_texCoords.y) * tile;     \n" +
            "    float alpha;                                               \n" +
            "    if ( isBelow == 1.0){                                      \n" +
            "         alpha = 0.5 - (distance(pos,center)/(haloSize*2.0));  \n" +
            "    }else{                                                     \n" +
            "        alpha = 1.0 - (distance(pos,center)/haloSize);         \n" +
            "    }                                                          \n" +
            "    if (alpha <= 0.0001)                                       \n" +
            "       discard;                                                \n" +
            "    alpha = clamp(alpha,0.0,1.0);                              \n" +
            "    gl_FragColor = vec4(texture2D(u_texture,phase).rgb,alpha); \n" +
            "}";

    /**
     * Applies u_world and then u_projection to a_position and passes a_color through, and the
     * fragment shader below outputs that colour interpolated.
     */
    private static final String VERTEX_SHADER_3 = "" +
            "#ifdef GL_ES                                                                       \n" +
            "    precision highp float;                                                         \n" +
            "#endif                                                                             \n" +

            "attribute vec3 a_position;                                                         \n" +
            "attribute vec3 a_normal;                                                           \n" +
            "attribute vec3 a_tangent;                                                          \n" +
            "attribute vec2 a_texCoord0;                                                        \n" +
            "attribute vec2 a_texCoord1;                                                        \n" +
            "attribute vec2 a_texCoord2;                                                        \n" +
            "attribute vec2 a_texCoord3;                                                        \n" +
            "attribute vec2 a_texCoord4;                                                        \n" +
            "attribute vec2 a_texCoord5;                                                        \n" +
            "attribute vec2 a_texCoord6;                                                        \n" +
            "attribute vec2 a_texCoord7;                                                        \n" +
            "attribute vec2 a_texCoord8;                                                        \n" +
            "attribute vec2 a_texCoord9;                                                        \n" +

            "attribute vec4 a_color;                                                \n" +
            "varying vec4 v_color;                                                  \n" +

            "uniform mat4 u_world;                                                  \n" +
            "uniform mat4 u_projection;                                             \n" +

            "void main() {                                                          \n" +
            "    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n" +
            "    v_color = a_color;                                                 \n" +
            "    gl_Position = u_projection * worldPos;                             \n" +
            "}";
    private static final String FRAGMENT_SHADER_3 = "" +
            "#ifdef GL_ES                                                                       \n" +
            "    precision highp float;                                                         \n" +
            "#endif                                                                             \n" +

            "varying vec4 v_color;                                                  \n" +

            "uniform sampler2D u_texture;                                           \n" +

            "void main() {                                                          \n" +
            "    gl_FragColor = v_color;                                            \n" +
            "}                                                                      \n";

    /**
     * Gives every point the uniform colour and a size of u_pointSize pixels.
     */
    private static final String VERTEX_SHADER_4 = "precision mediump float;                                       \n" +
            "attribute vec4 a_position;                             \n" +

            "uniform mat4 u_projection;                             \n" +
            "uniform vec4 u_color;                                  \n" +
            "uniform float u_pointSize;                             \n" +
            "varying vec4 v_color;                                  \n" +
            "void main() {                                          \n" +
            " v_color = u_color;                                    \n" +
            " gl_Position = u_projection * a_position;              \n" +
            " gl_PointSize = u_pointSize;                           \n" +
            "}                                                      \n";

    private static final String FRAGMENT_SHADER_4 = "precision mediump float;                                       \n" +
            "varying vec4 v_color;                                  \n" +
            "void main() {                                          \n" +
            "  gl_FragColor = v_color;                              \n" +
            "}                                                      \n";
}
