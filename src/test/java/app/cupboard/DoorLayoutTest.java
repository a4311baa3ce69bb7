package app.cupboard;

import static org.junit.Assert.assertEquals;

import android.support.v4.media.m_2;
import app.core2.GameApp;
import app.core2.PickingTest;
import app.descriptors.TypedDescriptor;
import app.geometry.Vector32;
import app.model.furniture.Furniture2;
import app.scene3.CompositeObj;
import app.scene3.PanelObj;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.interfaces.Model3D;
import cupboard.RailAssembly;
import frustum.Frustum;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A wardrobe door of given sizes is built of the panels and rails its structure lays out. */
@RunWith(RobolectricTestRunner.class)
public class DoorLayoutTest {
    private static InnerArray profile(float width, float depth) {
        InnerArray points = new InnerArray();
        points.add(new Vector32(0, 0, 0));
        points.add(new Vector32(width, 0, 0));
        points.add(new Vector32(width, depth, 0));
        points.add(new Vector32(0, depth, 0));
        return points;
    }

    /** The box's extents along the world axes, then its centre's height. */
    private static float[] extent(Frustum box) {
        Vector32 size = box.getSize();
        Vector32[] axes = {box.xAxis, box.yAxis, box.zAxis};
        float[] sizes = {size.x, size.y, size.z};
        float[] extent = new float[4];
        extent[3] = box.getCenter().y;
        for (int i = 0; i < 3; i++) {
            extent[0] += sizes[i] * Math.abs(axes[i].x);
            extent[1] += sizes[i] * Math.abs(axes[i].y);
            extent[2] += sizes[i] * Math.abs(axes[i].z);
        }
        return extent;
    }

    @Test
    public void aTwoPanelDoorStructureGivesThreeStackedPanelsAndTheirRails() throws Exception {
        List<float[]> panels = new ArrayList<>();
        int[] rails = new int[1];
        GameApp game = new GameApp();
        PickingTest.runViewer(game, () -> {
            Furniture2 data = new Furniture2(TypedDescriptor.withProvider("door.bm3", null, false), null, Model3D.Type.FURNITURE, "DOOR");
            CompositeObj door = new CompositeObj(null, data, null);
            DoorModel model = new DoorModel();
            model.floorBounds.set(800, 2000, 10);
            model.mainAnchors = profile(20, 30);
            model.horizontalAnchors = profile(20, 15);
            model.traverseAnchors.put("traverse", profile(10, 10));
            model.doorWidth = 800 - 30 * 2;
            m_2 parts = new m_2(23);
            parts.b = "Material__rail";
            for (int i = 0; i < 3; i++) ((InnerArray) parts.c).add("Material__panel" + i);
            CupboardStructure.getStructureByName("struct_2h").getBuilder().buildParts(door, model, parts);
            for (Object child : door.getComposedChildren()) {
                if (child instanceof RailAssembly) rails[0]++;
                else if (child instanceof PanelObj && ((PanelObj) child).mode == 2) panels.add(extent(((PanelObj) child).getWorldBoundingBox()));
            }
        });
        // The back panel, the border and the two rails between the three panels.
        assertEquals(4, rails[0]);
        assertEquals(3, panels.size());
        panels.sort((a, b) -> Float.compare(a[3], b[3]));
        // Stacked one above the other, a 1 mm gap apart.
        assertEquals((2000f - 2f) / 3f + 1f, panels.get(1)[3] - panels.get(0)[3], 1e-2f);
        assertEquals((2000f - 2f) / 3f + 1f, panels.get(2)[3] - panels.get(1)[3], 1e-2f);
        for (float[] panel : panels) {
            assertEquals(740f, panel[0], 1e-2f);
            assertEquals((2000f - 2f) / 3f, panel[1], 1e-2f);
            assertEquals(10f, panel[2], 1e-2f);
        }
    }
}
