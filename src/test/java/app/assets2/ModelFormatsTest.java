package app.assets2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.assets.api.AssetLoadException;
import app.scene3d.ModelAsset;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.collision.BoundingBox;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A model file of each format loads through the asset cache into a LibGDX model with its bounds. */
@RunWith(RobolectricTestRunner.class)
public class ModelFormatsTest {
    private ModelFolder models;

    @Before
    public void setUp() throws Exception {
        models = new ModelFolder();
    }

    private static final String CUBE_OBJ = "v 0 0 0\nv 2 0 0\nv 2 1 0\nv 0 1 0\nv 0 0 3\nv 2 0 3\nv 2 1 3\nv 0 1 3\n"
            + "f 1 2 3 4\nf 5 8 7 6\nf 1 5 6 2\nf 2 6 7 3\nf 3 7 8 4\nf 5 1 4 8\n";

    @Test
    public void objModelLoadsWithItsBounds() throws Exception {
        BoundingBox box = models.bounds(models.write("box.obj", CUBE_OBJ));
        assertEquals(0f, box.min.x, 1e-4f);
        assertEquals(2f, box.max.x, 1e-4f);
        assertEquals(1f, box.max.y, 1e-4f);
        assertEquals(3f, box.max.z, 1e-4f);
    }

    /** The .obj names its .mtl file (beside it) and a material of it for its faces. */
    @Test
    public void objModelLoadsWithTheMaterialOfItsMtlFile() throws Exception {
        models.write("box.mtl", "newmtl oak\nKd 0.6 0.4 0.2\n");
        String obj = CUBE_OBJ.replace("f 1", "usemtl oak\nf 1");
        Model model = ((ModelAsset) models.load(models.write("box.obj", "mtllib box.mtl\no box\n" + obj))).model;
        Material oak = model.getMaterial("Material__oak");
        assertEquals(new Color(0.6f, 0.4f, 0.2f, 1f), ((ColorAttribute) oak.get(ColorAttribute.Diffuse)).color);
    }

    /** A file may name its material before any object, group or vertex: its faces take it all the same (if it is defined). */
    @Test
    public void objMaterialBeforeAnyGroupIsTheDefaultGroupsMaterial() throws Exception {
        models.write("box.mtl", "newmtl oak\nKd 0.6 0.4 0.2\n");
        Model model = ((ModelAsset) models.load(models.write("box.obj", "mtllib box.mtl\nusemtl oak\n" + CUBE_OBJ))).model;
        assertEquals("Material__oak", model.nodes.get(0).parts.get(0).material.id);
        // A material that no .mtl defines leaves its faces without one: the model is refused.
        String undefined = models.write("pine.obj", "usemtl pine\n" + CUBE_OBJ);
        assertThrows(AssetLoadException.class, () -> models.load(undefined));
    }

    @Test
    public void g3djModelOfAnUnsupportedVersionIsRefused() throws Exception {
        String path = models.write("box.g3dj", "{\"version\": [1, 0], \"materials\": []}");
        AssetLoadException error = assertThrows(AssetLoadException.class, () -> models.load(path));
        Throwable cause = error;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertEquals("Model version not supported", cause.getMessage());
    }

    @Test
    public void unknownFormatIsALoadError() throws Exception {
        String path = models.write("box.xyz", CUBE_OBJ);
        assertThrows(AssetLoadException.class, () -> models.load(path));
    }
}
