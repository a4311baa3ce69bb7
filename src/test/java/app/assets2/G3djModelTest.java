/*
 * Writes .g3dj JSON into a temporary ModelFolder and loads it through the asset cache. One case
 * checks the bounds of a translated mesh; the other checks that a texture file that is not there
 * turns into an AssetLoadException whose chain names the path looked for.
 */
package app.assets2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.assets.api.AssetLoadException;
import com.badlogic.gdx.math.collision.BoundingBox;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A .g3dj model loads its meshes and nodes through the asset cache into a LibGDX model with its bounds. */
@RunWith(RobolectricTestRunner.class)
public class G3djModelTest {
    private ModelFolder models;

    @Before
    public void setUp() throws Exception {
        models = new ModelFolder();
    }

    /**
     * Four vertices, each a position followed by a normal; the part's two triangles use all four,
     * and the node moves them by 1 in x.
     */
    private static final String BOX_G3DJ = "{\"version\": [0, 1], \"id\": \"\","
            + "\"meshes\": [{\"attributes\": [\"POSITION\", \"NORMAL\"],"
            + "\"vertices\": [0,0,0, 0,0,1,  2,0,0, 0,0,1,  2,1,0, 0,0,1,  0,1,3, 0,0,1],"
            + "\"parts\": [{\"id\": \"part\", \"type\": \"TRIANGLES\", \"indices\": [0,1,2, 0,2,3]}]}],"
            + "\"materials\": [{\"id\": \"mat\", \"diffuse\": [0.8, 0.8, 0.8]}],"
            + "\"nodes\": [{\"id\": \"node\", \"translation\": [1, 0, 0],"
            + "\"parts\": [{\"meshpartid\": \"part\", \"materialid\": \"mat\"}]}]}";

    @Test
    public void g3djMeshModelLoadsWithItsBounds() throws Exception {
        // Positions with x from 0 to 2, moved by 1, give 1 to 3; y reaches 1 and z reaches 3 from
        // the vertex (0, 1, 3), with no metre scale.
        BoundingBox box = models.bounds(models.write("box.g3dj", BOX_G3DJ));
        assertEquals(1f, box.min.x, 1e-4f);
        assertEquals(3f, box.max.x, 1e-4f);
        assertEquals(1f, box.max.y, 1e-4f);
        assertEquals(3f, box.max.z, 1e-4f);
    }

    /** A texture is looked for, lower-cased, in the model's folder; a missing one fails the model's load. */
    @Test
    public void aModelWhoseTextureFileIsMissingIsALoadError() throws Exception {
        // Only the material gains a texture entry, named Wood.png, while the folder holds no file
        // of that name in either case.
        String path = models.write("textured.g3dj", BOX_G3DJ.replace("\"diffuse\": [0.8, 0.8, 0.8]",
                "\"diffuse\": [0.8, 0.8, 0.8], \"textures\": [{\"id\": \"wood\", \"filename\": \"Wood.png\", \"type\": \"DIFFUSE\"}]"));
        Throwable cause = assertThrows(AssetLoadException.class, () -> models.load(path));
        StringBuilder messages = new StringBuilder();
        // Joins the message of every throwable in the cause chain, since the path may be in any of
        // them; the joined text also serves as the assertion's failure message.
        for (; cause != null; cause = cause.getCause()) messages.append(cause.getMessage()).append('\n');
        assertTrue(messages.toString(), messages.toString().contains(new File(models.dir, "wood.png").getAbsolutePath()));
    }
}
