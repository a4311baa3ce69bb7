/*
 * Builds model files of three formats byte by byte in a temporary ModelFolder, loads each through
 * the asset cache and checks the bounds, material or refusal that comes back. The glTF cases share
 * one 44-byte buffer from triangleBuffer and one JSON text from gltfJson, which the tests vary by
 * plain string replacement, so each replace depends on the exact spelling gltfJson produces. glTF
 * values are metres and come out as millimetres, while the .i3db values come out unscaled.
 */
package app.assets2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.assets.api.AssetLoadException;
import app.scene3d.ModelAsset;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.math.collision.BoundingBox;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A .gltf, a .glb and an .i3db model file load through the asset cache into LibGDX models with their bounds. */
@RunWith(RobolectricTestRunner.class)
public class BinaryModelFormatsTest {
    /** A triangle spanning 1 x 2 x 3 (glTF metres), a short index list. */
    private static final float[] TRIANGLE = {0, 0, 0, 1, 0, 0, 0, 2, 3};

    /**
     * A fresh folder is made for each test in setUp, so names such as tri.bin can be reused from
     * test to test.
     */
    private ModelFolder models;

    @Before
    public void setUp() throws Exception {
        models = new ModelFolder();
    }

    /** The triangle's positions (floats), then its indices 0, 1, 2 (unsigned shorts), little endian as glTF stores them. */
    private static byte[] triangleBuffer() {
        // Nine floats of 4 bytes give 36 bytes of positions and the three shorts 6 more; 2 zero
        // bytes bring the total to 44, a multiple of 4 and the byteLength that gltfJson declares.
        ByteBuffer buffer = ByteBuffer.allocate(TRIANGLE.length * 4 + 8).order(ByteOrder.LITTLE_ENDIAN);
        for (float value : TRIANGLE) buffer.putFloat(value);
        buffer.putShort((short) 0).putShort((short) 1).putShort((short) 2);
        return buffer.array();
    }

    /** glTF JSON of one node, translated by (1, 0, 0), holding the triangle; a buffer uri when the buffer is a file. */
    private static String gltfJson(String bufferUri) {
        // The two buffer views split that buffer at byte 36: positions from 0 to 36, indices from
        // 36 to 42; component types 5126 and 5123 are glTF's float and unsigned short. With no uri
        // the buffer is the GLB binary chunk, as glbModelLoadsWithItsBounds uses it.
        return "{\"asset\": {\"version\": \"2.0\"},"
                + "\"buffers\": [{" + (bufferUri != null ? "\"uri\": \"" + bufferUri + "\", " : "") + "\"byteLength\": 44}],"
                + "\"bufferViews\": [{\"buffer\": 0, \"byteOffset\": 0, \"byteLength\": 36},"
                + " {\"buffer\": 0, \"byteOffset\": 36, \"byteLength\": 6}],"
                + "\"accessors\": [{\"bufferView\": 0, \"componentType\": 5126, \"count\": 3, \"type\": \"VEC3\"},"
                + " {\"bufferView\": 1, \"componentType\": 5123, \"count\": 3, \"type\": \"SCALAR\"}],"
                + "\"meshes\": [{\"name\": \"tri\", \"primitives\": [{\"attributes\": {\"POSITION\": 0}, \"indices\": 1}]}],"
                + "\"nodes\": [{\"mesh\": 0, \"translation\": [1, 0, 0]}]}";
    }

    /** glTF of another generator is in metres: the scene's millimetres are 1000 times its values. */
    private static void assertTriangleInMillimetres(BoundingBox box) {
        // Worked through: the triangle's x from 0 to 1, moved by the node's 1, gives 1 to 2
        // metres, so 1000 to 2000; y from 0 to 2 gives 0 to 2000, and z up to 3 gives 3000.
        assertEquals(1000f, box.min.x, 1e-2f);
        assertEquals(2000f, box.max.x, 1e-2f);
        assertEquals(0f, box.min.y, 1e-2f);
        assertEquals(2000f, box.max.y, 1e-2f);
        assertEquals(3000f, box.max.z, 1e-2f);
    }

    @Test
    public void gltfModelWithItsBufferFileLoadsWithItsBounds() throws Exception {
        models.write("tri.bin", triangleBuffer());
        String path = models.write("tri.gltf", gltfJson("tri.bin").getBytes(StandardCharsets.UTF_8));
        assertTriangleInMillimetres(models.bounds(path));
        // A child translated by (1, 0, 0) in its parent's already scaled space ends at x 3000, with or without an index list.
        String tree = gltfJson("tri.bin").replace("[1, 0, 0]}]", "[1, 0, 0], \"children\": [1]}, {\"mesh\": 0, \"translation\": [1, 0, 0]}]");
        // The replace targets the end of the nodes array, making a new node 1 with the same mesh a
        // child of node 0; its positions reach 1 + 1 + 1 = 3 metres in x.
        assertEquals(3000f, models.bounds(models.write("tree.gltf", tree)).max.x, 1e-2f);
        // Dropping the indices key leaves the primitive to draw its three positions in their
        // stored order.
        assertEquals(3000f, models.bounds(models.write("unindexed.gltf", tree.replace(", \"indices\": 1", ""))).max.x, 1e-2f);
    }

    /** A .glb of another exporter has no renderer version in its asset's extra: it counts as version 0.0. */
    /** Indices are unsigned shorts: the index 32768 reaches the vertex it names. */
    @Test
    public void gltfIndexPast32767LoadsItsVertex() throws Exception {
        // 32769 vertices of 12 bytes make 393228 bytes of positions, all zero except the ones set
        // below, so only vertices 1 and 32768 carry the triangle's values.
        int count = 32769;
        ByteBuffer buffer = ByteBuffer.allocate(count * 12 + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Vertex 1's x is at byte 12; vertex 32768 starts at count * 12 - 12, so its y and z sit
        // at count * 12 - 8 and count * 12 - 4, which gives the triangle (0,0,0), (1,0,0), (0,2,3)
        // again.
        buffer.putFloat(12, 1f).putFloat(count * 12 - 8, 2f).putFloat(count * 12 - 4, 3f);
        // The third index, 32768, is stored as the short -32768; read as a signed value it would
        // be negative.
        buffer.putShort(count * 12, (short) 0).putShort(count * 12 + 2, (short) 1).putShort(count * 12 + 4, (short) 32768);
        models.write("big.bin", buffer.array());
        // Each replace patches one length the larger buffer changes: the buffer's byteLength, the
        // position view's length, the index view's offset and the position accessor's count; the
        // index view keeps its 6 bytes.
        String json = gltfJson("big.bin").replace("\"byteLength\": 44", "\"byteLength\": " + buffer.capacity())
                .replace("\"byteLength\": 36}", "\"byteLength\": " + count * 12 + "}")
                .replace("\"byteOffset\": 36", "\"byteOffset\": " + count * 12)
                .replace("\"count\": 3, \"type\": \"VEC3\"", "\"count\": " + count + ", \"type\": \"VEC3\"");
        // Max y 2000 and max z 3000 can come only from vertex 32768, so they show that its index
        // was read unsigned.
        assertTriangleInMillimetres(models.bounds(models.write("big.gltf", json)));
    }

    /** A glTF material of alphaMode BLEND (its alpha in the base colour) is drawn blended. */
    @Test
    public void gltfBlendMaterialIsBlended() throws Exception {
        models.write("tri.bin", triangleBuffer());
        // The primitive gets material 0, and replaceFirst puts the materials array just after the
        // JSON's opening brace; the brace is escaped because replaceFirst takes a regex.
        String json = gltfJson("tri.bin").replace("\"indices\": 1}", "\"indices\": 1, \"material\": 0}")
                .replaceFirst("\\{", "{\"materials\": [{\"name\": \"glass\", \"alphaMode\": \"BLEND\","
                        + " \"pbrMetallicRoughness\": {\"baseColorFactor\": [1, 1, 1, 0.5]}}], ");
        Model model = ((ModelAsset) models.load(models.write("glass.gltf", json))).model;
        // Materials are searched by id; the test returns at the first one named glass and fails
        // below when there is none.
        for (Material material : model.materials) {
            if ("glass".equals(material.id)) {
                BlendingAttribute blending = (BlendingAttribute) material.get(BlendingAttribute.Type);
                assertTrue(blending != null && blending.blended);
                return;
            }
        }
        throw new AssertionError("no material glass");
    }

    @Test
    public void glbModelLoadsWithItsBounds() throws Exception {
        byte[] json = gltfJson(null).getBytes(StandardCharsets.UTF_8);
        // Rounds the JSON length up to a multiple of 4, as GLB chunks need; for example, 501 bytes
        // give 504.
        int jsonLength = (json.length + 3) / 4 * 4;
        byte[] bin = triangleBuffer();
        // A 12-byte header, then each chunk's 8-byte length-and-type header followed by its data.
        ByteBuffer glb = ByteBuffer.allocate(12 + 8 + jsonLength + 8 + bin.length).order(ByteOrder.LITTLE_ENDIAN);
        // The header holds the magic, container version 2 and the total length, which is the
        // buffer's capacity.
        glb.putInt(0x46546C67).putInt(2).putInt(glb.capacity());
        // The JSON chunk is written with its padded length; the loop below fills the gap with
        // spaces up to byte 20 + jsonLength.
        glb.putInt(jsonLength).putInt(0x4E4F534A).put(json);
        while (glb.position() < 20 + jsonLength) glb.put((byte) ' ');
        // The binary chunk's 44 bytes are already a multiple of 4, so it needs no padding.
        glb.putInt(bin.length).putInt(0x004E4942).put(bin);
        assertTriangleInMillimetres(models.bounds(models.write("tri.glb", glb.array())));
    }

    @Test
    public void i3dbModelLoadsWithItsBounds() throws Exception {
        // DataOutputStream writes big endian, unlike the little-endian glTF buffers above.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0);                      // no header strings
        out.writeInt(200);                    // version 2
        out.writeInt(1);                      // one material, with a diffuse colour
        out.writeUTF("mat");
        out.writeUTF("None");
        out.writeInt(1);
        out.writeUTF("diffuseColor");
        out.writeByte(2);
        for (int i = 0; i < 4; i++) out.writeFloat(0.5f);
        out.writeInt(1);                      // one mesh of positions
        out.writeInt(1);
        out.writeInt(0x1);
        out.writeInt(9);
        // The positions span x from 0 to 400, y from 0 to 500 and z from 0 to 600.
        for (float value : new float[] {0, 0, 0, 400, 0, 0, 0, 500, 600}) out.writeFloat(value);
        out.writeInt(3);
        for (int i = 0; i < 3; i++) out.writeShort(i);
        out.writeInt(1);                      // one triangle part of mesh 0
        out.writeUTF("part");
        out.writeInt(4);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeByte(1);                     // one root node, translated by (100, 0, 0)
        out.writeUTF("node");
        out.writeInt(1);
        out.writeUTF("mat");
        out.writeUTF("part");
        out.writeByte(0);
        out.writeFloat(0); out.writeFloat(0); out.writeFloat(0); out.writeFloat(1);
        out.writeFloat(1); out.writeFloat(1); out.writeFloat(1);
        out.writeFloat(100); out.writeFloat(0); out.writeFloat(0);
        out.writeByte(0);
        BoundingBox box = models.bounds(models.write("tri.i3db", bytes.toByteArray()));
        // No metre scale applies here: x from 0 to 400 moved by 100 gives 100 to 500, and y and z
        // keep 500 and 600.
        assertEquals(100f, box.min.x, 1e-3f);
        assertEquals(500f, box.max.x, 1e-3f);
        assertEquals(500f, box.max.y, 1e-3f);
        assertEquals(600f, box.max.z, 1e-3f);
    }

    /**
     * Expects the load to throw AssetLoadException, follows getCause down to the innermost
     * throwable and returns its message, so the tests check the underlying reason and not the
     * wrapper's text.
     */
    private String rootCause(String path) {
        Throwable cause = assertThrows(AssetLoadException.class, () -> models.load(path));
        while (cause.getCause() != null) cause = cause.getCause();
        return cause.getMessage();
    }

    @Test
    public void glbOfAnotherVersionAndAFileThatIsNoGlbAreRefused() throws Exception {
        // Only the 12 header bytes are written, saying version 1 and length 20; the remaining 8
        // bytes stay zero.
        ByteBuffer version1 = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        version1.putInt(0x46546C67).putInt(1).putInt(20);
        assertTrue(rootCause(models.write("old.glb", version1.array())).endsWith("is not yet supported"));
        // Plain JSON text, with no GLB header, gets a different message.
        assertTrue(rootCause(models.write("text.glb", "{\"asset\": {}}".getBytes(StandardCharsets.UTF_8))).endsWith("is not a GLB file"));
    }

    @Test
    public void gltfBufferOutsideTheModelFolderIsRefused() throws Exception {
        // tri.bin does exist, one folder above the .gltf, so the refusal comes from the uri
        // leaving the folder and not from a missing file.
        models.write("tri.bin", triangleBuffer());
        File sub = new File(models.dir, "sub");
        sub.mkdir();
        String path = models.write("sub/tri.gltf", gltfJson("../tri.bin").getBytes(StandardCharsets.UTF_8));
        assertEquals("Buffer uri outside of asset folder: ../tri.bin", rootCause(path));
    }

    @Test
    public void gltfRequiringAnUnsupportedExtensionIsRefused() throws Exception {
        models.write("tri.bin", triangleBuffer());
        // Adds extensionsRequired at the top level; the innermost message must name the extension
        // that is not handled.
        String json = gltfJson("tri.bin").replaceFirst("\\{", "{\"extensionsRequired\": [\"EXT_unknown\"], ");
        assertTrue(rootCause(models.write("tri.gltf", json.getBytes(StandardCharsets.UTF_8))).contains("EXT_unknown"));
    }
}
