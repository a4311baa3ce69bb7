package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.descriptors.TypedDescriptor;
import app.materials.ModelBundle;
import app.mesh.MeshSource;
import app.mesh2.ModelMaterial;
import app.scene3.PanelObj;
import app.scene3d.ModelRenderable;
import collection.InnerArray;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import model.RenderNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import params.ValueProvider;
import scene.render.Representation3D;
import scene.render.SceneRenderer;

/** A shade's material file applied to one zone (material group) of a placed model recolours that zone only. */
@RunWith(RobolectricTestRunner.class)
public class ShadeZoneTest {
    /** A door and its frame: two parts of one mesh, each in its own material zone. */
    private static final String CUPBOARD_G3DJ = "{\"version\": [0, 1], \"id\": \"\","
            + "\"meshes\": [{\"attributes\": [\"POSITION\", \"NORMAL\"],"
            + "\"vertices\": [0,0,0, 0,0,1,  500,0,0, 0,0,1,  500,900,0, 0,0,1,  0,900,0, 0,0,1,"
            + " 0,900,0, 0,0,1,  500,900,0, 0,0,1,  500,1000,0, 0,0,1,  0,1000,0, 0,0,1],"
            + "\"parts\": [{\"id\": \"door\", \"type\": \"TRIANGLES\", \"indices\": [0,1,2, 0,2,3]},"
            + " {\"id\": \"frame\", \"type\": \"TRIANGLES\", \"indices\": [4,5,6, 4,6,7]}]}],"
            + "\"materials\": [{\"id\": \"Material__door\", \"diffuse\": [1, 1, 1]},"
            + " {\"id\": \"Material__frame\", \"diffuse\": [0, 0, 0]}],"
            + "\"nodes\": [{\"id\": \"node\", \"parts\": [{\"meshpartid\": \"door\", \"materialid\": \"Material__door\"},"
            + " {\"meshpartid\": \"frame\", \"materialid\": \"Material__frame\"}]}]}";

    /** The shade: one material for any zone, oak brown. */
    private static final String OAK_G3DJ = "{\"version\": [0, 1], \"materials\": [{\"id\": [], \"diffuse\": [0.6, 0.4, 0.2]}]}";

    /** What applying the shade gave: whether it applied, the model's zones, its materials by id. */
    static final class Shaded {
        boolean applied;
        InnerArray zones;
        final Map<String, Material> materials = new HashMap<>();
    }

    /** Places the model (g3dj text) in the 3D view and applies the oak shade to the zone given, or to every zone of the model when none is. */
    static Shaded applyOak(String modelG3dj, String zone) throws Exception {
        File dir = Files.createTempDirectory("shade").toFile();
        File model = new File(dir, "model.g3dj");
        Files.write(model.toPath(), modelG3dj.getBytes(StandardCharsets.UTF_8));
        File shade = new File(dir, "oak.g3dj");
        Files.write(shade.toPath(), OAK_G3DJ.getBytes(StandardCharsets.UTF_8));
        Shaded shaded = new Shaded();
        GameApp game = new GameApp();
        PickingTest.runViewer(game, () -> {
            PanelObj panel = new PanelObj(null, new TypedDescriptor(model.getAbsolutePath(), null, null, MeshSource.class, false));
            Representation3D representation = (Representation3D) panel.getComponent(SceneRenderer.renderKey);
            shaded.zones = representation.getZones();
            InnerArray zones = shaded.zones;
            if (zone != null) {
                zones = new InnerArray();
                zones.add(zone);
            }
            shaded.applied = panel.applyShade(new TypedDescriptor(shade.getAbsolutePath(), new ValueProvider(null), null, ModelBundle.class, false), zones);
            for (Object node : ((ModelRenderable) representation.renderable).renderer) {
                ModelMaterial material = (ModelMaterial) ((RenderNode) node).getMaterial();
                if (material != null) shaded.materials.put(material.material.id, material.material);
            }
        });
        return shaded;
    }

    private static Color diffuse(Material material) {
        return ((ColorAttribute) material.get(ColorAttribute.Diffuse)).color;
    }

    @Test
    public void aShadeAppliedToTheDoorZoneRecoloursTheDoorAndLeavesTheFrame() throws Exception {
        Shaded shaded = applyOak(CUPBOARD_G3DJ, "Material__door");
        assertTrue(shaded.applied);
        assertEquals(new Color(0.6f, 0.4f, 0.2f, 1f), diffuse(shaded.materials.get("Material__door")));
        assertEquals(new Color(0f, 0f, 0f, 1f), diffuse(shaded.materials.get("Material__frame")));
    }
}
