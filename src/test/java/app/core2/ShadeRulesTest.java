package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void aShadeOnEveryZoneLeavesTheShadow() throws Exception {
        ShadeZoneTest.Shaded shaded = ShadeZoneTest.applyOak(DOOR_G3DJ, null);
        Map<String, Material> materials = shaded.materials;
        assertEquals(2, shaded.zones.size);
        assertEquals(new Color(0.6f, 0.4f, 0.2f, 1f), ((ColorAttribute) materials.get("Material__door").get(ColorAttribute.Diffuse)).color);
        // The shadow keeps its own material: its ambient shade and no diffuse colour.
        assertNull(materials.get("Material__Shadow").get(ColorAttribute.Diffuse));
        assertEquals(new Color(0.2f, 0.2f, 0.2f, 1f), ((ColorAttribute) materials.get("Material__Shadow").get(ColorAttribute.Ambient)).color);
    }
}
