/*
 * Builds a 1000-unit cube furniture inside the viewer and calls isPlacementFree twice. It checks
 * that the cube is free and that the model's world bounding box stays 1000 wide after each call.
 * The check uses the box shrunk to 90%, so a width of 900 afterwards would mean the shrink had
 * been applied to the model's own box.
 */
package app.scene3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core2.GameApp;
import app.core2.PickingTest;
import app.descriptors.TypedDescriptor;
import app.geometry.Vector32;
import app.model.furniture.Furniture2;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Whether a placed object with volume stands free of its neighbours, tested on its box shrunk to 90%. */
@RunWith(RobolectricTestRunner.class)
public class PlacementFreeTest {
    @Test
    public void checkingThePlacementLeavesTheModelsOwnBoxWhole() throws Exception {
        // Arrays carry the results out of the lambda that runViewer runs, since captured locals
        // must be effectively final.
        float[] widths = new float[2];
        boolean[] free = new boolean[1];
        PickingTest.runViewer(new GameApp(), () -> {
            Furniture2 data = new Furniture2(TypedDescriptor.withProvider("BOX.bm3", null, false), null, Model3D.Type.FURNITURE, "BOX");
            data.id = 7;
            data.visible = true;
            data.minBound = new Vector32(1000f, 1000f, 1000f);
            CompositeObj box = new CompositeObj(null, data, null);
            box.setModel(new PanelObj(box, 1000f, 1000f, 1000f, "m"));
            // The cube has no neighbours here, so it is expected to be free.
            free[0] = box.isPlacementFree();
            widths[0] = box.model.getWorldBoundingBox().getSize().x;
            // A second call catches a shrink that builds up: 1000, then 900, then 810 would fail
            // the second width check.
            box.isPlacementFree();
            widths[1] = box.model.getWorldBoundingBox().getSize().x;
        });
        assertTrue(free[0]);
        assertEquals(1000f, widths[0], 1e-2f);
        assertEquals(1000f, widths[1], 1e-2f);
    }
}
