/*
 * Owns the GL objects that draw the camera image. The constructor creates the shader, an external
 * OES texture name on unit 0, a screen-sized orthographic camera and a four-vertex quad;
 * updateQuad later sizes and rotates that quad. Both the constructor and dispose issue GL calls,
 * so they need a current GL context.
 */
package augmented.reality;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

/**
 * Draws the camera image on a quad textured from an external OES texture.
 */
public final class BackgroundRenderer implements Disposable {
    public int textureHeight;
    public final ShaderProgram shader;
    public final OrthographicCamera camera;
    public final Mesh quad;
    public int textureWidth;
    /**
     * This is a one-element array because glGenTextures and glDeleteTextures pass names through an
     * array.
     */
    public final int[] textureId;

    public BackgroundRenderer() {
        this.textureId = new int[1];
        this.shader = new ShaderProgram("attribute highp vec4 a_position; \nattribute highp vec2 a_texCoord0;uniform highp mat4 camTransform;varying highp vec2 varTexCoordinate;void main() \n{ \n gl_Position = camTransform * a_position; \n varTexCoordinate = a_texCoord0;\n} \n", "#extension GL_OES_EGL_image_external : require\nuniform samplerExternalOES texture;\nvarying highp vec2 varTexCoordinate;\nvoid main()                 \n{                           \n  gl_FragColor = texture2D(texture, varTexCoordinate);    \n}");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGenTextures(1, this.textureId, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId[0]);
        this.camera = new OrthographicCamera((float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight());
        // Each vertex has three position floats and two texture coordinates, so four vertices take
        // 20 floats; six indices make two triangles, 0-1-2 and 2-3-0.
        this.quad = new Mesh(true, 4, 6, VertexAttribute.Position(), VertexAttribute.TexCoords(0));
        this.quad.setVertices(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F});
        this.quad.setIndices(new short[]{0, 1, 2, 2, 3, 0});
    }

    public final void updateQuad(final boolean isMirrored, final boolean isRotated) {
        //noinspection SuspiciousNameCombination
        int left = -this.textureWidth / 2;
        // Integer halving centers the quad on the origin: a height of 1081 gives bottom -540 and
        // top 541.
        int bottom = -this.textureHeight / 2;

        // Vertices run counter-clockwise from the bottom-left; v is 1 on the bottom edge and 0 on
        // the top edge.
        float[] vertexData = new float[20];
        vertexData[0] = (float) left;
        vertexData[1] = (float) bottom;
        vertexData[2] = 0.0F;
        vertexData[3] = 0.0F;
        vertexData[4] = 1.0F;
        vertexData[5] = (float) left + (float) this.textureWidth;
        vertexData[6] = (float) bottom;
        vertexData[7] = 0.0F;
        vertexData[8] = 1.0F;
        vertexData[9] = 1.0F;
        vertexData[10] = (float) left + (float) this.textureWidth;
        vertexData[11] = (float) bottom + (float) this.textureHeight;
        vertexData[12] = 0.0F;
        vertexData[13] = 1.0F;
        vertexData[14] = 0.0F;
        vertexData[15] = (float) left;
        vertexData[16] = (float) bottom + (float) this.textureHeight;
        vertexData[17] = 0.0F;
        vertexData[18] = 0.0F;
        vertexData[19] = 0.0F;

        quad.setVertices(vertexData);
        final Matrix4 matrix = new Matrix4();
        // Rotations compose: with both flags set, the quad turns -90 degrees and then 180 degrees
        // about Z.
        if (isMirrored) {
            matrix.rotate(Vector3.Z, -90.0F);
        }

        if (isRotated) {
            matrix.rotate(Vector3.Z, 180.0F);
        }

        // transform bakes the rotation into the vertex positions, which is why each call rebuilds
        // the vertices before rotating.
        this.quad.transform(matrix);
        this.camera.update();
    }

    @Override
    public final void dispose() {
        this.shader.dispose();
        this.quad.dispose();
        GLES20.glDeleteTextures(1, this.textureId, 0);
    }
}
