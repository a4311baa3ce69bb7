package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cupboard.DoorLayoutTest;
import app.scene3.PanelObj;
import collection.InnerArray;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A panel of given sizes (a wardrobe's wall, floor or door panel) becomes a box model of those sizes
 * in the scene, in one material zone named as the panel's material, which its shade then targets.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxPanelTest {
    @Test
    public void aPanelOfGivenSizesIsABoxOfThoseSizes() throws Exception {
        float[][] extent = new float[1][];
        InnerArray[] zones = new InnerArray[1];
        GameApp game = new GameApp();
        PickingTest.runViewer(game, () -> {
            PanelObj panel = new PanelObj(null, 2400f, 10f, 600f, "Material__niche");
            zones[0] = ((Representation3D) panel.getComponent(SceneRenderer.renderKey)).getZones();
            // The bounds are an oriented box: its extents along the world axes.
            extent[0] = DoorLayoutTest.extent(panel.getWorldBoundingBox());
        });
        assertEquals(2400f, extent[0][0], 1e-2f);
        assertEquals(10f, extent[0][1], 1e-2f);
        assertEquals(600f, extent[0][2], 1e-2f);
        assertEquals(1, zones[0].size);
        assertTrue(zones[0].contains("Material__niche"));
    }
}
