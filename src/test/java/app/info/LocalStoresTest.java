/*
 * Checks that projects saved through the project data layer come back from the local database with
 * their name and Oslo configuration. It also checks that adding a furniture to the cart gives one
 * cart line tied to a project. The SampleCatalog rule is given withoutProjects as its setup, so
 * the tests start from the downloaded catalog with the project table emptied. The helpers oslo and
 * saved build the configuration and the project the tests store. The cart test waits on the
 * asynchronous load pipeline before reading its lines.
 */
package app.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.analytics.ProjectLocalData;
import app.configurator.CatalogViewMode;
import app.database.DatabaseManager;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import app.ui2.AddToCartAction;
import app.ui2.CartController;
import app.ui2.CatalogParametricController;
import app.ui2.ConfigurationLoadPipeline;

import com.talrerel.osmose.android.services.DownloadSession;
import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The local database's project, configuration and cart rows, written and read back through the
 * program's own code once the sample catalog is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {
    @Rule
    public final SampleCatalog catalog = new SampleCatalog(LocalStoresTest::withoutProjects);

    /**
     * The downloaded sample catalog, and no project: the local database outlives a test in this
     * JVM.
     */
    static DownloadSession withoutProjects() throws Exception {
        DownloadSession session = DownloadSession.downloaded();
        ArrayList<Long> ids = new ArrayList<>();
        // Every project id is collected first, from column 0 of each cursor row, and the cursor is
        // closed by try-with-resources; only then are the collected projects deleted.
        try (DatabaseCursor cursor = DataLayer.getProjectData().getProjectRepository().getAllProjects()) {
            while (cursor.moveToNext()) ids.add(cursor.getLong(0));
        }
        DataLayer.getProjectData().deleteProjects(ids);
        return session;
    }

    /**
     * Builds a configuration of furniture 100 from the downloaded catalog; both tests later check
     * that id 100 comes back, on the loaded project and on the cart line.
     */
    static Configuration oslo() {
        Furniture furniture = DataLayer.getFurnitureData().furniture(100L);
        return DataLayer.getConfigurationData().createConfiguration(furniture, null, null, true, false);
    }

    /** A project of that name holding an Oslo sofa, saved as asked (ProjectLocalData.saveProject). */
    static Project saved(String name, boolean createLocal, boolean overwrite) {
        Project project = new Project();
        project.setName(name);
        project.addConfiguration(oslo());
        DataLayer.getProjectData().saveProject(project, createLocal, overwrite);
        return project;
    }

    @Test
    public void aSavedProjectIsReadBackWithItsConfiguration() {
        ProjectLocalData projects = DataLayer.getProjectData();
        // Saved with createLocal true and overwrite false; isSaved must hold before the project's
        // id is used to read it back.
        Project project = saved("Salon", true, false);
        assertTrue(project.isSaved());

        Project loaded = projects.loadProject(project.id());
        assertNotNull(loaded);
        assertEquals("Salon", loaded.name());
        assertEquals(1, loaded.basicConfigurations().size());
        assertEquals(100L, loaded.basicConfigurations().get(0).furniture().id());
        // The user's project is listed.
        List<Project> listed = projects.readAllProjects(false, null);
        // Exactly one project is listed because withoutProjects emptied the table first; a project
        // left over from another test would make this size 2.
        assertEquals(1, listed.size());
        assertEquals(project.id(), listed.get(0).id());
    }

    @Test
    public void aFurnitureAddedToTheCartIsACartLineOfItsProject() throws Exception {
        Furniture furniture = DataLayer.getFurnitureData().furniture(100L);
        new AddToCartAction(new CatalogParametricController(CatalogViewMode.CATALOG_IN_ACTIVITY), furniture, null)
                .invoke(oslo());

        List<Object> lines = new ArrayList<>();
        // The raw ArrayList cast lets the pipeline fill a List<Object>, and because it loads
        // asynchronously, idleUntil runs until at least one line arrives before the size is
        // checked.
        new ConfigurationLoadPipeline(new CartController(CatalogViewMode.CART_IN_ACTIVITY), (ArrayList) lines).invoke();
        DownloadSession.idleUntil(() -> !lines.isEmpty());
        assertEquals(1, lines.size());
        ProjectRecapView line = (ProjectRecapView) lines.get(0);
        assertEquals(1, line.getQuantity());
        // The cart line's project is expected to carry the name Oslo, although the action was
        // given no project.
        assertEquals("Oslo", line.getProject().name());
        assertEquals(100L, line.getConfiguration().furniture().id());
    }
}
