/*
 * Checks the local database rules for projects, configurations, parts, captures and cart lines by
 * driving the data layer and then reading the tables back. Counts come straight from SQLite
 * through count(), and cursors are read by column index. A saved row is thus checked at the
 * positions the loading code reads. Each test starts from the catalog the rule prepares. Several
 * tests compare against a row count taken at the start, because that data may already hold
 * configuration rows.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.analytics.ProjectLocalData;
import app.capture.EnvironmentData;
import app.database.DatabaseManager;
import app.database4.DatabaseStatement;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.environment.store.ConfigurationStore;
import app.geometry.Pose2;
import app.geometry.Quaternion2;
import app.geometry.Vector32;

import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.Shade;

import java.sql.SQLDataException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the local project, configuration and capture rows rest on: what goes with a deleted
 * project, how a configuration's parts and a project's captures come back, which projects the
 * list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreRulesTest {
    /**
     * The rule prepares the catalog every test reads, through LocalStoresTest.withoutProjects. The
     * project list test expects exactly the three projects it saves, so it relies on this setup
     * storing none.
     */
    @Rule
    public final SampleCatalog catalog = new SampleCatalog(LocalStoresTest::withoutProjects);

    /**
     * Shared configuration fixture from LocalStoresTest.
     */
    private static Configuration oslo() {
        return LocalStoresTest.oslo();
    }

    /**
     * Counts the rows in a table directly through DatabaseUtils on the underlying SQLiteDatabase,
     * bypassing the data layer. The assertions therefore see exactly what is stored.
     */
    private static long count(String table) {
        DatabaseStatement db = (DatabaseStatement) DatabaseManager.getInstance().database;
        return android.database.DatabaseUtils.queryNumEntries(db.getDatabase(), table);
    }

    @Test
    public void deletingAProjectRemovesItsConfigurationsAndCartLines() {
        ProjectLocalData projects = DataLayer.getProjectData();
        // Baseline count: after the delete, the total must fall back to this, proving the sofa's
        // row is gone.
        long configurations = count("furniture_configuration");
        Project project = new Project();
        project.setName("Salon");
        Configuration sofa = oslo();
        project.addConfiguration(sofa);
        projects.saveProject(project, false, false);
        DatabaseStatement db = (DatabaseStatement) DatabaseManager.getInstance().cartTable().getDatabase();
        // The cart line is inserted by hand, linking the sofa's configuration id and the project
        // id with a quantity of 2.
        db.insert("cart", new app.sync.ContentValuesBuilder()
                .putLong("configuration_id", sofa.getId()).putInt("quantity", 2).putLong("linked_project", project.id()));
        assertEquals(1, count("cart"));

        projects.deleteProjects(new ArrayList<>(Collections.singletonList(project.id())));
        assertEquals(0, count("project"));
        assertEquals(configurations, count("furniture_configuration"));
        assertEquals(0, count("cart"));
        // readConfiguration signals a missing row by throwing SQLDataException. Returning normally
        // fails the test.
        try {
            DataLayer.getConfigurationData().readConfiguration(sofa.getId());
            throw new AssertionError("The configuration of a deleted project is still stored");
        } catch (SQLDataException expected) {
        }
    }

    @Test
    public void aConfigurationsAccessoriesAndShadesComeBackInTheColumnsTheLoaderReads() {
        Configuration sofa = oslo();
        // Position (1,0,2) with quaternion (0,0.5,0,0.5); the cursor checks below read 2 and 0.5
        // back.
        sofa.setTransformations(new Pose2(new Vector32(1f, 0f, 2f), new Quaternion2(0f, 0.5f, 0f, 0.5f)));
        Accessory.AccessoryTempData accessoryData = new Accessory.AccessoryTempData();
        accessoryData.id = 300;
        // Placed at location index 1 on the structure instance, with target "left" and
        // compatibility 7. The accessory row is expected to carry each of these values.
        accessoryData.relationship = PartInstance.from(null,
                new PartInstance.PartLocation(1, Configuration.STRUCTURE_INSTANCE_ID,
                        PartInstance.PartTarget.fromAsList(false, "left")),
                new PartInstance.PartCompatibility(null, 7L));
        Accessory cushion = new Accessory(accessoryData);
        sofa.storeDisplayedPart(cushion, false);
        // The accessory's own pose: z is 0.3 and the last quaternion component is 1, both read
        // back below.
        cushion.setTransformations(new Pose2(new Vector32(0.1f, 0.2f, 0.3f), new Quaternion2(0f, 0f, 0f, 1f)));
        Shade.ShadeTempData shadeData = new Shade.ShadeTempData();
        shadeData.id = 400;
        // Location index 0, a two-material target and compatibility 2.
        shadeData.relationship = PartInstance.from(null,
                new PartInstance.PartLocation(0, Configuration.STRUCTURE_INSTANCE_ID,
                        PartInstance.PartTarget.from(Arrays.asList("fabric", "leather"))),
                new PartInstance.PartCompatibility(null, 2L));
        Shade velvet = new Shade(shadeData);
        sofa.storeDisplayedPart(velvet, false);
        sofa.instanceState(Configuration.STRUCTURE_INSTANCE_ID).setRotated(true);

        ConfigurationStore store = DataLayer.getConfigurationData().getConfigurationTable();
        long configurations = count("furniture_configuration");
        // save returns the new row id and also assigns it to the configuration.
        long id = store.save(sofa);
        assertEquals(id, sofa.getId());

        // Column positions are part of the contract: moving a column in the save without changing
        // the reads breaks loading. Column 6 holds the position's z (2) and column 10 holds 0.5, a
        // quaternion component.
        try (DatabaseCursor row = store.configurationCursor(id)) {
            assertTrue(row.moveToNext());
            assertEquals(100L, row.getLong(1));
            assertEquals(2f, row.getFloat(6), 0f);
            assertEquals(0.5f, row.getFloat(10), 0f);
        }
        // Column 0 is the relationship id, then accessory id 300, the structure instance,
        // compatibility 7, and target "left" at 4. Location index 1 sits at 6, and the accessory
        // pose's z (0.3) and final quaternion component (1) at 9 and 13. Exactly one row exists.
        try (DatabaseCursor row = store.accessoriesCursor(id)) {
            assertTrue(row.moveToNext());
            assertEquals((long) cushion.relationship().id(), row.getLong(0));
            assertEquals(300L, row.getLong(1));
            assertEquals(Configuration.STRUCTURE_INSTANCE_ID, row.getLong(2));
            assertEquals(7L, row.getLong(3));
            assertEquals("left", row.getNullableString(4));
            assertEquals(1L, row.getLong(6));
            assertEquals(0.3f, row.getFloat(9), 0f);
            assertEquals(1f, row.getFloat(13), 0f);
            assertFalse(row.moveToNext());
        }
        try (DatabaseCursor row = store.shadesCursor(id)) {
            assertTrue(row.moveToNext());
            assertEquals(400L, row.getLong(1));
            assertEquals(2L, row.getLong(2));
            // The material list is stored as one string, and Zone.materialIdsFromString must split
            // it back into the same ids in the same order.
            assertEquals(Arrays.asList("fabric", "leather"),
                    com.talrerel.osmose.core.model.objects.server.Zone.materialIdsFromString(row.getString(3)));
            assertEquals(Configuration.STRUCTURE_INSTANCE_ID, row.getLong(4));
            assertFalse(row.getBoolean(5));
            assertTrue(row.getBoolean(6));
            assertFalse(row.moveToNext());
        }

        // Saved again without its accessory, the configuration keeps its row and loses the accessory's.
        sofa.removeAccessory(cushion);
        // Saving again returns the same id, so the row is updated in place rather than duplicated.
        assertEquals(id, store.save(sofa));
        try (DatabaseCursor row = store.accessoriesCursor(id)) {
            assertFalse(row.moveToNext());
        }
        // One configuration row added across both saves.
        assertEquals(configurations + 1, count("furniture_configuration"));
    }

    @Test
    public void aParametricConfigurationComesBackWithItsDimensions() throws Exception {
        // Furniture 100 comes from the catalog the rule prepared.
        Furniture furniture = DataLayer.getFurnitureData().furniture(100L);
        ParametricInformation wardrobe = ParametricInformation.optimumOptissime(600f, 2000f, 1500f, 3, 500);
        // The parametric information is passed at creation, so the test checks it survives a save
        // and reload intact.
        Configuration configuration = DataLayer.getConfigurationData().createConfiguration(furniture, null, wardrobe, true, false);
        long id = DataLayer.getConfigurationData().getConfigurationTable().save(configuration);

        Configuration loaded = DataLayer.getConfigurationData().readConfiguration(id);
        assertNotNull(loaded);
        // Compared by equals on the whole ParametricInformation, not field by field.
        assertEquals(wardrobe, loaded.parametricInformation());
    }

    @Test
    public void aProjectsUserCapturesComeBackWithIt() throws Exception {
        ProjectLocalData projects = DataLayer.getProjectData();
        Project project = new Project();
        project.setName("Photo");
        project.environment().setType(EnvironmentType.USER_CAPTURE);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "room.jpg");
        java.io.File original = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "room-original.jpg");
        // Both files must be newly created for the test to go on; real paths are stored on the
        // capture.
        assertTrue(photo.createNewFile() && original.createNewFile());
        UserCapture capture = new UserCapture();
        capture.setPhoto(photo.getAbsolutePath());
        capture.setOriginalPhoto(original.getAbsolutePath());
        // A fixed instant in milliseconds, so the reloaded date can be compared exactly.
        java.util.Date taken = new java.util.Date(1_700_000_000_000L);
        capture.setDate(taken);
        capture.setLines("0.1,0.2;0.3,0.4");
        capture.setOriginalCameraPosition(new Vector32(0f, 1.5f, 3f));
        capture.setCameraPosition(new Vector32(0.5f, 1.5f, 3f));
        capture.setCameraDirection(new Vector32(0f, 0f, -1f));
        capture.setFov(60f);
        project.environment().userCaptures().add(capture);
        project.addConfiguration(oslo());
        projects.saveProject(project, true, false);
        // The user masks part of the photo: its mask is stored apart, under the capture.
        capture.mask().setMask(photo.getAbsolutePath() + ".mask.png", "10,10;20,20");
        EnvironmentData environments = (EnvironmentData) DataLayer.getInstance().getData(CachedDataType.ENVIRONMENTS);
        // The mask was set after the project was saved. The reload below expects its string and a
        // positive id, so this call is the step the test relies on to store it.
        environments.environmentStore().listCaptures(BaseCapture.CaptureType.USER, Collections.singleton(capture));

        // Reloaded through the project data layer, so the captures come back from the stored rows.
        Project loaded = projects.loadProject(project.id());
        assertNotNull(loaded);
        assertEquals(EnvironmentType.USER_CAPTURE, loaded.environment().type());
        List<UserCapture> captures = loaded.environment().userCaptures().all();
        assertEquals(1, captures.size());
        assertEquals(photo.getAbsolutePath(), captures.get(0).getPhoto());
        assertEquals(original.getAbsolutePath(), captures.get(0).getOriginalPhoto());
        UserCapture back = captures.get(0);
        assertEquals(taken, back.date());
        assertEquals("0.1,0.2;0.3,0.4", back.lines());
        assertEquals(0.5f, back.getCameraPosition().x, 0f);
        assertEquals(0f, back.getOriginalCameraPosition().x, 0f);
        assertEquals(-1f, back.getCameraDirection().z, 0f);
        assertEquals(60f, back.getFov(), 0f);
        assertEquals("10,10;20,20", back.mask().maskAsString);
        // A positive id shows the mask got its own stored row.
        assertTrue(back.mask().id() > 0);
        assertEquals(1, loaded.basicConfigurations().size());
    }

    @Test
    public void theProjectsListShowsOnlyTheProjectsSavedForTheUser() {
        ProjectLocalData projects = DataLayer.getProjectData();
        // Three projects saved with different flag pairs; only the first is expected in the plain
        // list.
        LocalStoresTest.saved("Mine", true, false);
        LocalStoresTest.saved("Cart", false, false);
        Project current = LocalStoresTest.saved("Current", false, true);

        // Passing false limits the list to the user's saved projects; passing true returns all
        // three.
        List<Project> listed = projects.readAllProjects(false, null);
        assertEquals(1, listed.size());
        assertEquals("Mine", listed.get(0).name());
        assertEquals(3, projects.readAllProjects(true, null).size());
        // The current work is the hidden main project.
        try (DatabaseCursor ids = projects.getProjectRepository().loadProjects(false)) {
            assertTrue(ids.moveToNext());
            // Exactly one id comes back, and it is the project saved with the second flag set.
            assertEquals(current.id(), ids.getLong(0));
            assertFalse(ids.moveToNext());
        }
    }
}
