/*
 * Draws renderables in a flat selection colour with their vertices displaced, choosing one of two
 * programs from a global style flag. With the flag true, vertices are pushed out along a
 * per-vertex aligned normal by an amount that grows with camera distance; otherwise they move 2
 * world units toward the camera. begin, render and end each read the flag again, so it has to stay
 * unchanged from begin to end, or end closes a program other than the one begun. render filters
 * out some materials, limits drawing to pixels whose stencil matches the renderable's StencilInfo,
 * and flips culling for mirrored transforms in plain mode.
 */
package app.render2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.render.SceneState;
import app.render.selection.SelectionGroup;
import app.render.selection.SelectionStyles;
import app.geometry.Color2;
import shader.StencilInfo;

public final class OutlineShader implements Shader {

    /**
     * Static scratch matrix shared by every instance. render fills it and uploads it at once, so
     * no matrix is allocated for the normal transform.
     */
    public static final Matrix3 normalMatrix = new Matrix3();

    /**
     * Used when the GROUP_2 style flag is true. It offsets vertices along their aligned normals,
     * while plainProgram, used otherwise, moves them toward the camera.
     */
    public final ShaderProgram scaledProgram;
    public final ShaderProgram plainProgram;
    /**
     * Set in begin, because render needs it to switch cull faces.
     */
    public RenderContext renderContext;

    {
        // Both programs compile at construction so that either can be chosen per frame, and a
        // failed compile throws with the GLSL log.
        scaledProgram = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        if (!scaledProgram.isCompiled()) {
            throw new GdxRuntimeException(scaledProgram.getLog());
        }

        plainProgram = new ShaderProgram(VERTEX_SHADER_2, FRAGMENT_SHADER_2);
        if (!plainProgram.isCompiled()) {
            throw new GdxRuntimeException(plainProgram.getLog());
        }
    }

    @Override
    public final void begin(Camera camera, RenderContext context) {
        // The GROUP_1 style must hold a SelectionGroup. Its colour fills the drawn pixels and its
        // scale sets the thickness of the scaled program.
        SelectionGroup g = (SelectionGroup) SelectionStyles.GROUP_1_STYLE.styleValue;
        Color2 c = g.getColor();
        renderContext = context;

        // Unboxes the GROUP_2 style value, which must be a non-null Boolean. end and render read
        // it again and have to see the same value.
        final boolean isEditorMode = (Boolean) SelectionStyles.GROUP_2_STYLE.styleValue;

        final ShaderProgram program = isEditorMode ? scaledProgram : plainProgram;

        program.begin();
        program.setUniformMatrix("u_projection", camera.combined);
        program.setUniformf("u_selectionColor", c.red, c.green, c.blue, c.alpha);
        // Both vertex shaders use the camera position: the scaled one for distance and the plain
        // one for the direction to move toward.
        program.setUniformf("u_camPos", camera.position);

        if (isEditorMode) {
            // Thickness grows with camera distance. A scale of 5 gives u_scale 0.01, so a vertex
            // 100 units away moves 0.01 × 100 = 1 times its transformed aligned normal.
            program.setUniformf("u_scale", g.getScale() * 0.002f);
        }
    }

    @Override
    public final boolean canRender(Renderable instance) {
        return true;
    }

    @Override
    public final void dispose() {
        plainProgram.dispose();
        scaledProgram.dispose();
    }

    /**
     * Picks the program to end by reading the flag again, so the value has to match the one begin
     * saw.
     */
    @Override
    public final void end() {
        ((Boolean) SelectionStyles.GROUP_2_STYLE.styleValue ? scaledProgram : plainProgram).end();
    }

    @Override
    public final void init() {

    }

    @Override
    public final void render(Renderable renderable) {
        final boolean isEditorMode = (Boolean) SelectionStyles.GROUP_2_STYLE.styleValue;
        final StencilInfo s = ((SceneState) renderable.userData).state;

        // Materials with a BlendingAttribute are skipped unless the GROUP_3 style is true.
        if (!(Boolean) SelectionStyles.GROUP_3_STYLE.styleValue && renderable.material.has(BlendingAttribute.Type)) {
            return;
        }

        // The material whose id is Material__Shadow is never drawn by this pass.
        if (renderable.material.id.equals("Material__Shadow")) {
            return;
        }

        // mirrored transforms flip the winding order
        if (!isEditorMode && renderable.worldTransform.det3x3() < 0) {
            // Only in plain mode does a negative 3×3 determinant switch this draw to front-face
            // culling; the cull face goes back to back-face culling after the draw.
            renderContext.setCullFace(GL20.GL_FRONT);
        }

        // Pixels pass only where (stencil & mask) == (ref & mask), so only pixels whose stencil
        // value matches this renderable's StencilInfo are coloured.
        Gdx.gl.glStencilFunc(GL20.GL_EQUAL, s.ref, s.mask);
        final Matrix4 worldTrans = new Matrix4(renderable.worldTransform);

        final ShaderProgram program = isEditorMode ? scaledProgram : plainProgram;
        program.setUniformMatrix("u_world", worldTrans);

        if (isEditorMode) {
            // Matrix3.set takes the upper-left 3×3 of the world matrix. Its inverse-transpose
            // keeps the aligned normals perpendicular to surfaces under non-uniform scale.
            program.setUniformMatrix("u_normalTrans", normalMatrix.set(renderable.worldTransform).inv().transpose());
        }

        // Draws just this mesh part's range with its own primitive type.
        renderable.meshPart.mesh.render(program, renderable.meshPart.primitiveType, renderable.meshPart.offset, renderable.meshPart.size);
        // Resets culling after every draw, so a mirrored flip never carries over to the next
        // renderable.
        renderContext.setCullFace(GL20.GL_BACK);
    }

    @Override
    public final int compareTo(Shader other) {
        return 0;
    }

    // pushes vertices out along their aligned normals, scaled by the distance to the camera
    private static final String VERTEX_SHADER = "" +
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
            "attribute vec3 a_alignedNormal;                                        \n" +

            "uniform mat4 u_world;                                                  \n" +
            "uniform mat4 u_projection;                                             \n" +
            "uniform mat3 u_normalTrans;                                            \n" +
            "uniform float u_scale;                                                 \n" +
            "uniform vec3 u_camPos;                                                 \n" +

            "void main() {                                                          \n" +
            "    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n" +
            "    worldPos.xyz += u_scale * distance(worldPos.xyz, u_camPos) * (u_normalTrans * normalize(a_alignedNormal));\n" +
            "    gl_Position = u_projection * worldPos;                             \n" +

            "}";

    /**
     * Flat selection colour; the shape of the drawn area comes from the vertex displacement alone.
     */
    private static final String FRAGMENT_SHADER = "" +
            "#ifdef GL_ES                                                                       \n" +
            "    precision highp float;                                                         \n" +
            "#endif                                                                             \n" +

            "uniform vec4 u_selectionColor;                                         \n" +

            "void main() {                                                          \n" +
            "    gl_FragColor = u_selectionColor;                                   \n" +
            "}                                                                      \n";

    // moves vertices a fixed distance towards the camera
    private static final String VERTEX_SHADER_2 = "" +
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
            "attribute vec3 a_alignedNormal;                                        \n" +

            "uniform mat4 u_world;                                                  \n" +
            "uniform mat4 u_projection;                                             \n" +
            "uniform mat3 u_normalTrans;                                            \n" +
            "uniform float u_scale;                                                 \n" +
            "uniform vec3 u_camPos;                                                 \n" +

            "void main() {                                                          \n" +
            "    vec4 worldPos = u_world * vec4(a_position, 1.0);                   \n" +
            "    worldPos.xyz += 2.0 * normalize(u_camPos - worldPos.xyz);\n" +
            "    gl_Position = u_projection * worldPos;                             \n" +

            "}";

    /**
     * Same flat colour as FRAGMENT_SHADER, paired with the plain vertex shader.
     */
    private static final String FRAGMENT_SHADER_2 = "" +
            "#ifdef GL_ES                                                                       \n" +
            "    precision highp float;                                                         \n" +
            "#endif                                                                             \n" +

            "uniform vec4 u_selectionColor;                                         \n" +

            "void main() {                                                          \n" +
            "    gl_FragColor = u_selectionColor;                                   \n" +
            "}                                                                      \n";
}
