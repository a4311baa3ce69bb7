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

    @Test
    public void aShadeAppliedToTheDoorZoneRecoloursTheDoorAndLeavesTheFrame() throws Exception {
        File dir = Files.createTempDirectory("shade").toFile();
        File model = new File(dir, "cupboard.g3dj");
        Files.write(model.toPath(), CUPBOARD_G3DJ.getBytes(StandardCharsets.UTF_8));
        File shade = new File(dir, "oak.g3dj");
        Files.write(shade.toPath(), OAK_G3DJ.getBytes(StandardCharsets.UTF_8));
        Map<String, Color> colours = new HashMap<>();
        boolean[] applied = new boolean[1];
        GameApp game = new GameApp();
        PickingTest.runViewer(game, () -> {
            PanelObj cupboard = new PanelObj(null, new TypedDescriptor(model.getAbsolutePath(), null, null, MeshSource.class, false));
            InnerArray zones = new InnerArray();
            zones.add("Material__door");
            applied[0] = cupboard.applyShade(new TypedDescriptor(shade.getAbsolutePath(), new ValueProvider(null), null, ModelBundle.class, false), zones);
            Representation3D representation = (Representation3D) cupboard.getComponent(SceneRenderer.renderKey);
            for (Object node : ((ModelRenderable) representation.renderable).renderer) {
                ModelMaterial material = (ModelMaterial) ((RenderNode) node).getMaterial();
                if (material != null) {
                    colours.put(material.material.id, ((ColorAttribute) material.material.get(ColorAttribute.Diffuse)).color);
                }
            }
        });
        assertTrue(applied[0]);
        assertEquals(new Color(0.6f, 0.4f, 0.2f, 1f), colours.get("Material__door"));
        assertEquals(new Color(0f, 0f, 0f, 1f), colours.get("Material__frame"));
    }
}
