/*
 * Checks the analytics events sent when the screenshot-sharing job runs over a project with three
 * configurations, two of them built from the same sofa data. Events go into a synchronized list
 * that FurnitureTrackerTest.record is handed, and the configurations are added to the presenter's
 * current project before the action is invoked. The test then polls until three events arrive or
 * 30 seconds pass. It expects one leading event, then a Sofa event and a Chair event, so the
 * repeated sofa yields no extra event.
 */
package analytics2;

import static analytics2.FurnitureTrackerTest.configuration;
import static org.junit.Assert.assertEquals;

import app.configurator4.ConfiguratorPresenter;
import app.context.AppContext;
import app.export.JobRegistry;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a screenshot tells analytics once, then once per furniture of the project. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotShareAnalyticsTest {
  /**
   * Synchronized because the events may be added from a thread other than the test's while the
   * polling loop reads the size.
   */
  private final List<AnalyticsEvent> sent = Collections.synchronizedList(new ArrayList<>());

  @Test
  public void aSharedScreenshotIsReportedWithEachFurnitureOnce() throws InterruptedException {
    FurnitureTrackerTest.record(sent);
    final Catalog.CatalogTempData catalog = new Catalog.CatalogTempData();
    catalog.id = 1;
    final Furniture.FurnitureTempData sofa = new Furniture.FurnitureTempData();
    sofa.id = 10;
    sofa.name = "Sofa";
    // Both furniture share this one Catalog instance, id 1.
    sofa.catalog = new Catalog(catalog);
    final Furniture.FurnitureTempData chair = new Furniture.FurnitureTempData();
    chair.id = 11;
    chair.name = "Chair";
    chair.catalog = sofa.catalog;
    // The configurations go into the project of the current presenter's configuration selection,
    // because the action below is handed only the analytics and a job registry.
    final Project project = AppContext.<ConfiguratorPresenter>presenter().projectStateStore.configurationSelection.project;
    project.addConfiguration(configuration(new Furniture(sofa)));
    project.addConfiguration(configuration(new Furniture(chair)));
    // Each call builds a new Furniture from sofa, so the two sofa configurations hold separate
    // instances; only one Sofa event is still expected.
    project.addConfiguration(configuration(new Furniture(sofa)));

    new JobDispatchAction(AnalyticsRegistry.analytics())
        .invoke(new JobRegistry(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined())));
    // Polls every 20 ms until three events have arrived, for at most 30 seconds.
    for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && sent.size() < 3; ) Thread.sleep(20);
    // The extra 100 ms lets an unexpected fourth event arrive before the exact size check.
    Thread.sleep(100);

    assertEquals(3, sent.size());
    // Index 0 is the leading event; the per-furniture events follow in the order Sofa, then Chair,
    // matching the order the configurations were added.
    assertEquals("shareScreenshot", sent.get(1).stringParams.get("action"));
    assertEquals("Sofa", sent.get(1).stringParams.get(ActionTextKey.PRODUCT_NAME.getActionTextId()));
    assertEquals("Chair", sent.get(2).stringParams.get(ActionTextKey.PRODUCT_NAME.getActionTextId()));
  }
}
