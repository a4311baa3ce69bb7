/*
 * Builds wardrobe doors and wardrobes inside the headless viewer and checks the parts they are
 * made of. The first test hands a DoorModel to the builder of the struct_2h structure and measures
 * the panels it lays out. The second creates a wardrobe from a RoomFurniture whose profiles and
 * anchors are written to temporary files, then reads its parts and door anchors. The third places
 * a door on such a wardrobe through an accessory definition. Each test collects what it needs
 * during the render-thread body and asserts once runViewer has returned.
 */
package app.cupboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import definition.AccessoryDefinition;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;
import app.placement.PlacedObjectSet;
import app.components.ComponentUpdateSystem;

import app.support.MergedListHolder;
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
import app.command.InstanceFactory;
import app.model.furniture.RoomFurniture;
import app.descriptors.ProviderDescriptor;
import app.anchor.Anchor;
import cupboard.CupboardBase;
import cupboard.CupboardObj;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import app.geometry3.PointCloud;
import app.mesh2.ModelMaterial;
import app.scene3d.ModelRenderable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import java.util.Arrays;
import model.RenderNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import org.robolectric.RobolectricTestRunner;

/** A wardrobe door of given sizes is built of the panels and rails its structure lays out. */
@RunWith(RobolectricTestRunner.class)
public class DoorLayoutTest {
    /**
     * A closed rectangle, width along x and depth along y, given as four corners in order starting
     * at the origin; used for the door's anchor profiles.
     */
    private static InnerArray profile(float width, float depth) {
        InnerArray points = new InnerArray();
        points.add(new Vector32(0, 0, 0));
        points.add(new Vector32(width, 0, 0));
        points.add(new Vector32(width, depth, 0));
        points.add(new Vector32(0, depth, 0));
        return points;
    }

    /** The box's extents along the world axes, then its centre's height. */
    public static float[] extent(Frustum box) {
        // Each world extent sums every side's size times the absolute component of that side's
        // axis along the world axis. For example, a 740 mm side whose axis is turned to (0, 0, 1)
        // adds 740 to the z extent and nothing to x.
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
            // The 2000 and 10 here reappear below: 2000 as the height the three panels share, 10
            // as each panel's depth.
            model.floorBounds.set(800, 2000, 10);
            model.mainAnchors = profile(20, 30);
            model.horizontalAnchors = profile(20, 15);
            model.traverseAnchors.put("traverse", profile(10, 10));
            // 740 mm, the width every panel is expected to have.
            model.doorWidth = 800 - 30 * 2;
            // The held value names the rails' material, and the three held items name the panels'
            // materials, one per panel.
            MergedListHolder parts = new MergedListHolder(23);
            parts.heldValue = "Material__rail";
            for (int i = 0; i < 3; i++) ((InnerArray) parts.heldItems).add("Material__panel" + i);
            CupboardStructure.getStructureByName("struct_2h").getBuilder().buildParts(door, model, parts);
            for (Object child : door.getComposedChildren()) {
                // Only panels of mode 2 are measured; other kinds of children are neither counted
                // nor measured.
                if (child instanceof RailAssembly) rails[0]++;
                else if (child instanceof PanelObj && ((PanelObj) child).mode == 2) panels.add(extent(((PanelObj) child).getWorldBoundingBox()));
            }
        });
        // The back panel, the border and the two rails between the three panels.
        assertEquals(4, rails[0]);
        assertEquals(3, panels.size());
        // Sorted by centre height so that the differences below are taken between neighbouring
        // panels.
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

    /** A profile file (a door's structure, a rail): its outline as path data, the material of its first material. */
    private static String profileFile(File dir, String name, String path) throws Exception {
        // The path is a closed rectangle written as move and line commands, for example M 0 0 L 20
        // 0 L 20 30 L 0 30 Z for a 20 by 30 profile. The file's absolute path is returned.
        File file = new File(dir, name);
        Files.write(file.toPath(), ("{\"materials\": [{\"id\": \"Material__profile\"}], \"path\": \"" + path + "\"}").getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    /** A wardrobe of 3000 x 2400 x 600 with 3 doors: its structure and rail profiles, its anchor file (one door slot). */
    private static RoomFurniture wardrobe(File dir) throws Exception {
        String structure = profileFile(dir, "p_opm_alu_sileo.g3dj", "M 0 0 L 20 0 L 20 30 L 0 30 Z");
        InnerArray rails = new InnerArray();
        rails.add(new ProviderDescriptor(profileFile(dir, "p_opm_alu_railbas_v01l1530.g3dj", "M 0 0 L 80 0 L 80 12 L 0 12 Z"), null, PointCloud.class, false));
        rails.add(new ProviderDescriptor(profileFile(dir, "p_opm_alu_railhaut.g3dj", "M 0 0 L 80 0 L 80 40 L 0 40 Z"), null, PointCloud.class, false));
        File anchors = new File(dir, "wardrobe.json");
        // One female anchor with id door, located on door, at the origin with the identity
        // rotation. The third test's male anchor carries the same door label.
        Files.write(anchors.toPath(), ("{\"anchor\": {\"female\": [{\"id\": \"door\", \"name\": \"Porte\", \"location\": [\"door\"],"
                + " \"POSITION\": [0, 0, 0], \"ROTATION\": [0, 0, 0, 1]}]}}").getBytes(StandardCharsets.UTF_8));
        RoomFurniture wardrobe = new RoomFurniture(TypedDescriptor.withProvider(structure, null, false), new ProviderDescriptor(anchors.getAbsolutePath(), null, null, false), Model3D.Type.ROOM, "WARDROBE");
        wardrobe.width = 3000;
        wardrobe.height = 2400;
        wardrobe.depth = 600;
        // The three columns yield the three door anchors checked in the second test.
        wardrobe.columns = 3;
        wardrobe.extraPois = rails;
        return wardrobe;
    }

    @Test
    public void aWardrobeOfGivenSizesGivesItsRailsNicheAndOneDoorAnchorPerDoor() throws Exception {
        RoomFurniture wardrobe = wardrobe(Files.createTempDirectory("wardrobe").toFile());
        List<Anchor> doors = new ArrayList<>();
        List<String> parts = new ArrayList<>();
        Color[] floor = new Color[1];
        GameApp game = new GameApp();
        PickingTest.runViewer(game, () -> {
            // InstanceFactory builds the wardrobe from its data, and the cast expects a
            // CupboardObj.
            CupboardObj cupboard = (CupboardObj) new InstanceFactory().createItem(wardrobe);
            for (Object anchor : cupboard.anchors.items) doors.add((Anchor) anchor);
            for (Object child : cupboard.getComposedChildren()) {
                // A CupboardBase's children are panels; each one adds its first zone. The panel
                // using Material__floor also supplies the floor's diffuse colour.
                if (child instanceof CupboardBase) {
                    for (Object wall : ((CupboardBase) child).getComposedChildren()) {
                        Representation3D panel = (Representation3D) ((PanelObj) wall).getComponent(SceneRenderer.renderKey);
                        parts.add("base " + panel.getZones().get(0));
                        for (Object node : ((ModelRenderable) panel.renderable).renderer) {
                            ModelMaterial material = (ModelMaterial) ((RenderNode) node).getMaterial();
                            if (material != null && "Material__floor".equals(material.material.id)) floor[0] = ((ColorAttribute) material.material.get(ColorAttribute.Diffuse)).color;
                        }
                    }
                } else if (child instanceof PanelObj) {
                    parts.add(String.valueOf(((Representation3D) ((PanelObj) child).getComponent(SceneRenderer.renderKey)).getZones().get(0)));
                } else {
                    // Children that are neither a base nor a panel are recorded by class name,
                    // which is how the rails appear in the list.
                    parts.add(child.getClass().getSimpleName());
                }
            }
        });
        // The rails; the room's walls, floor and ceiling (under 2.5 m); the niche's sides, ceiling and floor (a depth is given).
        assertEquals(Arrays.asList("RailAssembly", "base Material__niche", "base Material__niche", "base Material__floor", "base Material__niche",
                "Material__niche", "Material__niche", "Material__niche", "Material__niche"), parts);
        assertEquals(new Color(0.55f, 0.45f, 0.35f, 1f), floor[0]);
        // Three doors share the width, overlapping by the structure's 30 mm, on the back, front and back rails,
        // above the bottom rail (12 mm) at half the door's height (2400 - 12 - 10 mm).
        assertEquals(3, doors.size());
        // Three doors that overlap by 30 mm across 3000 mm are each (3000 + 2 × 30) / 3 = 1020 mm
        // wide. Their centres therefore sit 1020 - 30 = 990 mm apart, from 990 down to -990.
        float[] x = {990f, 0f, -990f};
        for (int i = 0; i < 3; i++) {
            // The anchors are expected in id order door_0, door_1, door_2, matching the x values
            // above.
            assertEquals("door_" + i, doors.get(i).id);
            assertEquals(x[i], doors.get(i).position.x, 1e-2f);
            assertEquals(1206f, doors.get(i).position.y, 1e-2f);
            // door_0 and door_2 share one z value, and door_1 has the other.
            assertEquals(i % 2 == 0 ? -3.65f : 39.65f, doors.get(i).position.z, 1e-2f);
        }
    }

    /**
     * A door placed on a wardrobe (its parent's instance id in timestamp): built by its door structure file (the
     * structure's name, then the materials of the rails and of each panel) on the wardrobe's door layout, with the
     * one male anchor of its accessory definition.
     */
    @Test
    public void aDoorOnAWardrobeIsBuiltOfItsStructuresPanelsAndRails() throws Exception {
        File dir = Files.createTempDirectory("wardrobe").toFile();
        File structure = new File(dir, "door_struct_2h.g3dj");
        Files.write(structure.toPath(), ("{\"id\": \"struct_2h\", \"materials\": [{\"id\": \"Material__rails\"},"
                + " {\"id\": \"Material__panel0\"}, {\"id\": \"Material__panel1\"}, {\"id\": \"Material__panel2\"}]}").getBytes(StandardCharsets.UTF_8));
        List<String> parts = new ArrayList<>();
        Object[] built = new Object[1];
        GameApp game = new GameApp();
        RoomFurniture data = wardrobe(dir);
        // This id must equal door.timestamp below; change both together.
        data.id = 7;
        // Its door profiles: the horizontal traverse between panels and the door's frame.
        data.extraPois.add(new ProviderDescriptor(profileFile(dir, "p_opm_alu_traverse10mm_v01.g3dj", "M 0 0 L 20 0 L 20 15 L 0 15 Z"), null, PointCloud.class, false));
        // With the traverse profile added just above, extraPois holds four profiles: the two
        // rails, the traverse, then this one.
        data.extraPois.add(new ProviderDescriptor(profileFile(dir, "p_opm_alu_h_v01.g3dj", "M 0 0 L 10 0 L 10 10 L 0 10 Z"), null, PointCloud.class, false));
        PickingTest.runViewer(game, () -> {
            CupboardObj cupboard = (CupboardObj) new InstanceFactory().createItem(data);
            // Registers the wardrobe under the PlacedObjectSet component key before the door is
            // created.
            ComponentManager.addComponentsTo(cupboard, new ComponentKey(PlacedObjectSet.typeId));
            AccessoryDefinition definition = new AccessoryDefinition("door");
            InnerArray labels = new InnerArray();
            labels.add("door");
            // One male anchor labelled door, the same label as the wardrobe's female door anchor.
            // The definition is then registered under the key door.
            definition.anchorLayout.points.add(new Anchor("male", "male", labels));
            ((ComponentUpdateSystem) ComponentManager.findEngine(ComponentUpdateSystem.TYPE_ID)).definitions.put("door", definition);
            Furniture2 door = new Furniture2(TypedDescriptor.withProvider(structure.getAbsolutePath(), null, false), null, Model3D.Type.FURNITURE, "DOOR");
            door.timestamp = 7;
            // Must match the key the accessory definition was registered under above.
            door.accessoryKey = "door";
            // If the result is not a CupboardDoor, the cast in the loop fails inside the body, and
            // runViewer reports it as an AssertionError.
            built[0] = new InstanceFactory().createPlacedItem(door);
            for (Object child : ((CupboardDoor) built[0]).getComposedChildren()) {
                // Panels are labelled with their mode, so the count of panel 2 below matches the
                // kind of panel measured in the first test.
                parts.add(child instanceof PanelObj ? "panel " + ((PanelObj) child).mode : child.getClass().getSimpleName());
            }
        });
        assertTrue(built[0] instanceof CupboardDoor);
        // The back panel, the border and the two rails between the three panels, and the three panels.
        assertEquals(4, parts.stream().filter("RailAssembly"::equals).count());
        assertEquals(3, parts.stream().filter("panel 2"::equals).count());
    }
}
