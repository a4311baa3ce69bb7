package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

/** A shade applied to every zone of a model recolours them all but the shadow (Material__Shadow). */
@RunWith(RobolectricTestRunner.class)
public class ShadeRulesTest {
    /** A door over its shadow (drawn by the shadow shader, from its ambient colour): two parts, each in its own material zone. */
    private static final String DOOR_G3DJ = "{\"version\": [0, 1], \"id\": \"\","
            + "\"meshes\": [{\"attributes\": [\"POSITION\", \"NORMAL\"],"
            + "\"vertices\": [0,0,0, 0,0,1,  500,0,0, 0,0,1,  500,900,0, 0,0,1,  0,900,0, 0,0,1,"
            + " 0,0,0, 0,1,0,  500,0,0, 0,1,0,  500,0,300, 0,1,0,  0,0,300, 0,1,0],"
            + "\"parts\": [{\"id\": \"door\", \"type\": \"TRIANGLES\", \"indices\": [0,1,2, 0,2,3]},"
            + " {\"id\": \"shadow\", \"type\": \"TRIANGLES\", \"indices\": [4,6,5, 4,7,6]}]}],"
            + "\"materials\": [{\"id\": \"Material__door\", \"diffuse\": [1, 1, 1]},"
            + " {\"id\": \"Material__Shadow\", \"ambient\": [0.2, 0.2, 0.2]}],"
            + "\"nodes\": [{\"id\": \"node\", \"parts\": [{\"meshpartid\": \"door\", \"materialid\": \"Material__door\"},"
            + " {\"meshpartid\": \"shadow\", \"materialid\": \"Material__Shadow\"}]}]}";

    private static final String OAK_G3DJ = "{\"version\": [0, 1], \"materials\": [{\"id\": [], \"diffuse\": [0.6, 0.4, 0.2]}]}";

    @Test
    public void aShadeOnEveryZoneLeavesTheShadow() throws Exception {
        File dir = Files.createTempDirectory("shade").toFile();
        File model = new File(dir, "door.g3dj");
        Files.write(model.toPath(), DOOR_G3DJ.getBytes(StandardCharsets.UTF_8));
        File shade = new File(dir, "oak.g3dj");
        Files.write(shade.toPath(), OAK_G3DJ.getBytes(StandardCharsets.UTF_8));
        Map<String, Material> materials = new HashMap<>();
        InnerArray[] zones = new InnerArray[1];
        GameApp game = new GameApp();
        PickingTest.runViewer(game, () -> {
            PanelObj door = new PanelObj(null, new TypedDescriptor(model.getAbsolutePath(), null, null, MeshSource.class, false));
            Representation3D representation = (Representation3D) door.getComponent(SceneRenderer.renderKey);
            zones[0] = representation.getZones();
            door.applyShade(new TypedDescriptor(shade.getAbsolutePath(), new ValueProvider(null), null, ModelBundle.class, false), zones[0]);
            for (Object node : ((ModelRenderable) representation.renderable).renderer) {
                ModelMaterial material = (ModelMaterial) ((RenderNode) node).getMaterial();
                if (material != null) materials.put(material.material.id, material.material);
            }
        });
        assertEquals(2, zones[0].size);
        assertEquals(new Color(0.6f, 0.4f, 0.2f, 1f), ((ColorAttribute) materials.get("Material__door").get(ColorAttribute.Diffuse)).color);
        // The shadow keeps its own material: its ambient shade and no diffuse colour.
        assertNull(materials.get("Material__Shadow").get(ColorAttribute.Diffuse));
        assertEquals(new Color(0.2f, 0.2f, 0.2f, 1f), ((ColorAttribute) materials.get("Material__Shadow").get(ColorAttribute.Ambient)).color);
    }
}
