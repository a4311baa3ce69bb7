/*
 * Paints a blended overlay colour, read from SelectionBorderEffect in begin, over pixels whose
 * stencil value matches each renderable's StencilInfo. render applies the same material filters
 * and mirrored-transform culling flip as the outline pass, then draws the whole mesh. Its vertex
 * shader uses positions directly as clip coordinates, so what gets covered depends on mesh
 * coordinates in −1..1 and on the stencil test rather than on the camera.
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
import app.render.selection.SelectionBorderEffect;
import app.render.selection.SelectionStyles;
import app.geometry.Color2;
import shader.StencilInfo;

public final class StencilObjectShader implements Shader {

    public static final Matrix3 normalMatrix = new Matrix3();

    public final ShaderProgram program;
    public RenderContext renderContext;

    {
        program = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        if (!program.isCompiled()) {
            throw new GdxRuntimeException(program.getLog());
        }
    }

    @Override
    public final void begin(Camera camera, RenderContext context) {
        Color2 c = SelectionBorderEffect.overlayColor;
        renderContext = context;

        final ShaderProgram program = this.program;
        program.begin();
        // Alpha blending, so an overlay alpha of 0.3 tints covered pixels by 30%; end turns
        // blending off again.
        context.setBlending(true, GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        program.setUniformMatrix("u_projection", camera.combined);
        program.setUniformf("u_overlayColor", c.red, c.green, c.blue, c.alpha);
        program.setUniformf("u_camPos", camera.position);
    }

    @Override
    public final boolean canRender(Renderable instance) {
        return true;
    }

    @Override
    public final void dispose() {
        program.dispose();
    }

    @Override
    public final void end() {
        program.end();
        renderContext.setBlending(false, 0, 0);
    }

    @Override
    public final void init() {

    }

    @Override
    public final void render(Renderable renderable) {
        final boolean isEditorMode = (Boolean) SelectionStyles.GROUP_2_STYLE.styleValue;
        final StencilInfo s = ((SceneState) renderable.userData).state;

        // Same filters as the outline pass: blended materials are skipped unless GROUP_3 is true,
        // and the shadow material is always skipped.
        if (!(Boolean) SelectionStyles.GROUP_3_STYLE.styleValue && renderable.material.has(BlendingAttribute.Type)) {
            return;
        }

        if (renderable.material.id.equals("Material__Shadow")) {
            return;
        }

        // mirrored transforms flip the winding order
        if (!isEditorMode && renderable.worldTransform.det3x3() < 0) {
            // Only in plain mode does a negative determinant switch to front-face culling; it is
            // reset after the draw.
            renderContext.setCullFace(GL20.GL_FRONT);
        }

        // Colours only the pixels whose masked stencil value equals this renderable's masked ref.
        Gdx.gl.glStencilFunc(GL20.GL_EQUAL, s.ref, s.mask);
        final Matrix4 worldTrans = new Matrix4(renderable.worldTransform);

        final ShaderProgram program = this.program;
        program.setUniformMatrix("u_world", worldTrans);

        if (isEditorMode) {
            program.setUniformMatrix("u_normalTrans", normalMatrix.set(renderable.worldTransform).inv().transpose());
        }

        // Draws the whole mesh as triangles, ignoring the mesh part's range and primitive type.
        renderable.meshPart.mesh.render(program, GL20.GL_TRIANGLES);
        // Back-face culling is restored after each draw, undoing any mirrored flip.
        renderContext.setCullFace(GL20.GL_BACK);
    }

    @Override
    public final int compareTo(Shader other) {
        return 0;
    }

    /**
     * a_position goes straight out as the clip-space position, so x and y running from −1 to 1
     * span the whole viewport.
     */
    private static final String VERTEX_SHADER = "" +
            "#ifdef GL_ES                                                                       \n" +
            "    precision highp float;                                                         \n" +
            "#endif                                                                             \n" +

            "attribute vec3 a_position;                                                         \n" +

            "void main() {                                                          \n" +
            "    gl_Position = vec4(a_position, 1.0);                             \n" +
            "}";

    private static final String FRAGMENT_SHADER = "" +
            "#ifdef GL_ES                                                                       \n" +
            "    precision highp float;                                                         \n" +
            "#endif                                                                             \n" +

            "uniform vec4 u_overlayColor;                                         \n" +

            "void main() {                                                          \n" +
            "    gl_FragColor = u_overlayColor;                                   \n" +
            "}                                                                      \n";

}
