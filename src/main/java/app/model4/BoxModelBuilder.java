package app.model4;

import app.assets2.FormModelAdder;
import app.core.ValueUtils;
import app.materials.NamedMaterial;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import geometry.BoxInfo;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import definitions.Rule;

/**
 * Builds a box the size of a BoxInfo (from its min to its max corner) centred on the origin, as the
 * panels built of it are placed by their centre, in a material named after the box:
 * six faces with their normal, binormal, tangent, a texture coordinate spanning each face, and the
 * aligned normal (the corner's direction, the sum of the normals of the faces meeting there) that
 * the outline shader extrudes.
 */
public final class BoxModelBuilder implements FormModelAdder {
    @Override
    public void addToBuilder(Rule rawDefinition, ModelBuilder modelBuilder) {
        BoxInfo box = (BoxInfo) rawDefinition;

        MeshBuilder meshBuilder = new MeshBuilder();
        // The extra generic attribute takes three components under the name "a_alignedNormal",
        // beside the standard position, normal, binormal, tangent and first texture coordinate
        // set.
        meshBuilder.begin(new VertexAttributes(VertexAttribute.Position(), VertexAttribute.Normal(), VertexAttribute.Binormal(), VertexAttribute.Tangent(), VertexAttribute.TexCoords(0), new VertexAttribute(VertexAttributes.Usage.Generic, 3, "a_alignedNormal")), GL20.GL_TRIANGLES);
        meshBuilder.part("box3D", GL20.GL_TRIANGLES);
        Vector3 centre = new Vector3();
        Vector3 half = new Vector3(box.max.x - box.min.x, box.max.y - box.min.y, box.max.z - box.min.z).scl(0.5F);
        for (float[] face : FACES) {
            short first = -1;
            for (int corner = 0; corner < 4; corner++) {
                float u = corner == 1 || corner == 2 ? 1F : -1F;
                float v = corner >= 2 ? 1F : -1F;
                Vector3 direction = new Vector3(
                    face[0] + face[3] * u + face[6] * v,
                    face[1] + face[4] * u + face[7] * v,
                    face[2] + face[5] * u + face[8] * v);
                Vector3 aligned = direction.cpy().nor();
                short index = meshBuilder.vertex(
                    centre.x + direction.x * half.x, centre.y + direction.y * half.y, centre.z + direction.z * half.z,
                    face[0], face[1], face[2],
                    face[6], face[7], face[8],
                    face[3], face[4], face[5],
                    (u + 1F) * 0.5F, (1F - v) * 0.5F,
                    aligned.x, aligned.y, aligned.z);
                if (first < 0) first = index;
            }
            meshBuilder.rect(first, (short) (first + 1), (short) (first + 2), (short) (first + 3));
        }
        Mesh mesh = meshBuilder.end();
        modelBuilder.node();
        modelBuilder.part("box3D", mesh, GL20.GL_TRIANGLES, new NamedMaterial(box.name));
    }

    /** Each face: its normal, its tangent (the u direction) and its binormal (the v direction), normal = tangent x binormal. */
    private static final float[][] FACES = {
        {1, 0, 0, 0, 0, -1, 0, 1, 0},
        {-1, 0, 0, 0, 0, 1, 0, 1, 0},
        {0, 1, 0, 1, 0, 0, 0, 0, -1},
        {0, -1, 0, 1, 0, 0, 0, 0, 1},
        {0, 0, 1, 1, 0, 0, 0, 1, 0},
        {0, 0, -1, -1, 0, 0, 0, 1, 0},
    };
}
