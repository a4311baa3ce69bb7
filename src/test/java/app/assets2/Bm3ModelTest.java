package app.assets2;

import static org.junit.Assert.assertEquals;

import app.descriptors.TypedDescriptor;
import app.mesh.MeshSource;
import app.scene3d.ModelAsset;
import com.badlogic.gdx.math.collision.BoundingBox;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import loaders.Bm3Data;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A .bm3 model, unpacked in memory as the configurator hands it over (its json and the stream of its
 * .bin file), loads through the asset cache into a LibGDX model with its bounds.
 */
@RunWith(RobolectricTestRunner.class)
public class Bm3ModelTest {
    private static final String IDENTITY = "[1,0,0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1]";

    /** One triangle node translated by (100, 0, 0) under the root node, positions only (format bit 16). */
    private static final String JSON = "{\"materials\": [{\"uuid\": \"mat\", \"diffuseColor\": [0.5, 0.5, 0.5]}],"
            + "\"root\": {\"type\": \"Node3D\", \"matrix\": " + IDENTITY + ", \"children\": ["
            + " {\"type\": \"Model3D\", \"uuid\": \"tri\", \"geometry\": \"g\", \"material\": \"mat\","
            + "  \"matrix\": [1,0,0,0, 0,1,0,0, 0,0,1,0, 100,0,0,1]}]},"
            + "\"geometries\": {\"g\": {\"vertexBuffer\": \"vb\", \"indexBuffers\": [\"ib\"]}},"
            + "\"vertexBuffers\": {\"vb\": {\"format\": 16, \"offset\": 0, \"size\": 36}},"
            + "\"indexBuffers\": {\"ib\": {\"offset\": 36, \"size\": 6, \"format\": \"UNSIGNED_SHORT\"}}}";

    @Test
    public void bm3ModelLoadsWithItsBounds() throws Exception {
        ModelFolder models = new ModelFolder();
        ByteBuffer bin = ByteBuffer.allocate(42).order(ByteOrder.LITTLE_ENDIAN);
        for (float value : new float[] {0, 0, 0, 400, 0, 0, 0, 500, 600}) bin.putFloat(value);
        bin.putShort((short) 0).putShort((short) 1).putShort((short) 2);
        Bm3Data data = new Bm3Data();
        data.json = JSON;
        data.streams = new ByteArrayInputStream[] {new ByteArrayInputStream(bin.array())};
        ModelAsset asset = (ModelAsset) models.cache.load(new TypedDescriptor("/models/tri.bm3", data, data.json, MeshSource.class, false));
        BoundingBox box = asset.model.calculateBoundingBox(new BoundingBox());
        // The root is turned -90 degrees about X (z up in the file, y up in the scene): (x, y, z) -> (x, z, -y).
        assertEquals(100f, box.min.x, 1e-3f);
        assertEquals(500f, box.max.x, 1e-3f);
        assertEquals(0f, box.min.y, 1e-3f);
        assertEquals(600f, box.max.y, 1e-3f);
        assertEquals(-500f, box.min.z, 1e-3f);
        assertEquals(0f, box.max.z, 1e-3f);
    }
}
