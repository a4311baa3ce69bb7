/*
 * Checks the analytics timing of furniture displays against the wall clock. A recording tracker
 * replaces the registry's delegate before each test. Displays are started through FurnitureTracker
 * or the configurator's state store and ended through the event sender, and the captured events
 * are then inspected. Each test sleeps for real time, so the tests take seconds to run, and timing
 * values are checked as lower bounds because a sleep can overrun. Shared registry state is reset
 * in setUp so that events from one test do not carry into the next.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import app.configurator4.ConfiguratorPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import state.StateStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How long a furniture stays shown: displays over three seconds are reported, shorter ones are not. */
@RunWith(RobolectricTestRunner.class)
public class FurnitureTrackerTest {
  private final List<AnalyticsEvent> sent = new ArrayList<>();
  private Catalog catalog;

  /**
   * Builds a furniture whose reference comes from its id (10 gives REF-10), under the catalog made
   * in setUp, so setUp must run first.
   */
  private Furniture furniture(final long id, final String name) {
    final Furniture.FurnitureTempData data = new Furniture.FurnitureTempData();
    data.id = id;
    data.name = name;
    data.reference = "REF-" + id;
    data.catalog = catalog;
    return new Furniture(data);
  }

  static Configuration configuration(final Furniture furniture) {
    final Configuration configuration = new Configuration();
    configuration.setFurniture(furniture);
    return configuration;
  }

  /** The tracker reads the wall clock, which the test runner does not move: real time passes. */
  private static void after(final long ms) {
    // An interrupt fails the test rather than letting it go on with less elapsed time than its
    // bounds assume.
    try {
      Thread.sleep(ms);
    } catch (final InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  /** The app's tracker hands what it tracks to sent. */
  static void record(final List<AnalyticsEvent> sent) {
    // The anonymous tracker only keeps events; user ids and properties are dropped.
    AnalyticsRegistry.tracker.delegate = new AnalyticsTracker() {
      public void onUserIdChanged(String userId) { }
      public void track(AnalyticsEvent event) { sent.add(event); }
      public void trackProperty(String name, String value) { }
    };
  }

  @Before
  public void setUp() {
    // The registry's params are cleared so each test starts from the same shared state.
    AnalyticsRegistry.eventParams.clear();
    record(sent);
    final Catalog.CatalogTempData data = new Catalog.CatalogTempData();
    data.id = 1;
    catalog = new Catalog(data);
  }

  @Test
  public void aDatasheetShownOverThreeSecondsIsReportedAShorterOneIsNot() {
    final Furniture sofa = furniture(10, "Sofa");
    // The datasheet starts the timing when it binds its furniture and ends it when it stops.
    FurnitureTracker.Companion.trackFurniture(ConfiguratorEvent.DATASHEET, sofa, false, false);
    after(3100);
    AnalyticsRegistry.eventSender().trackFurnitureEnd(ConfiguratorEvent.DATASHEET, sofa);

    // 3100 ms clears the three-second threshold with a margin; the ended display yields a timing
    // event and then an action event, in that order.
    assertEquals(2, sent.size());
    final AnalyticsEvent timing = sent.get(0);
    assertEquals(AnalyticsEvent.TIMING, timing.name);
    assertTrue(timing.longParams.get("value") >= 3100);
    assertEquals("datasheet", timing.stringParams.get("variable"));
    assertEquals("product", timing.stringParams.get("source"));
    assertEquals("10", timing.stringParams.get(ActionTextKey.PRODUCT_ID.getActionTextId()));
    assertEquals("Sofa", timing.stringParams.get(ActionTextKey.PRODUCT_NAME.getActionTextId()));
    assertEquals(AnalyticsEvent.ACTION, sent.get(1).name);
    assertEquals("datasheet", sent.get(1).stringParams.get("action"));

    sent.clear();
    FurnitureTracker.Companion.trackFurniture(ConfiguratorEvent.DATASHEET, sofa, false, false);
    AnalyticsRegistry.eventSender().trackFurnitureEnd(ConfiguratorEvent.DATASHEET, sofa);
    // Ending right after starting stays under three seconds, so neither event is sent.
    assertTrue(sent.isEmpty());
  }

  @Test
  public void eachDisplayIsEndedOnceAndReenteringAModeKeepsItsStart() {
    final Furniture sofa = furniture(10, "Sofa");
    final Project project = new Project();
    project.addConfiguration(configuration(sofa));
    FurnitureTracker.Companion.trackAllFurniture(Mode3d.VIEWER, project, true);
    after(2000);
    // Coming back to the 360 view does not restart the furniture already timed.
    FurnitureTracker.Companion.trackAllFurniture(Mode3d.VIEWER, project, true);
    after(1200);
    AnalyticsRegistry.eventSender().trackProjectDeleted(Mode3d.VIEWER, project);
    // The second call after 2000 ms keeps the first start, so the deletion 1200 ms later reports
    // at least 3200 ms; a restart would give only about 1200.
    assertTrue(sent.get(0).longParams.get("value") >= 3200);
    assertEquals("360", sent.get(0).stringParams.get("variable"));

    sent.clear();
    // A second deletion finds the display already ended and sends nothing.
    AnalyticsRegistry.eventSender().trackProjectDeleted(Mode3d.VIEWER, project);
    assertTrue(sent.isEmpty());
  }

  @Test
  public void aFurnitureStillInTheProjectIsNotEndedWithARemovedCopy() {
    final Furniture sofa = furniture(10, "Sofa");
    final Furniture chair = furniture(11, "Chair");
    final Project project = new Project();
    final Configuration kept = configuration(sofa);
    project.addConfiguration(kept);
    project.addConfiguration(configuration(chair));
    FurnitureTracker.Companion.trackAllFurniture(Mode3d.FREEZE, project, true);
    after(3100);
    // The freeze variants share one timing, so the white page ends what the freeze started.
    AnalyticsRegistry.eventSender().trackRemovedConfigurations(Mode3d.FREEZE_WHITE_PAGE,
        Arrays.asList(configuration(sofa), configuration(chair)), singleConfigurationProject(kept));
    // Two events, the first naming the chair: only the chair's display ends, since a copy of the
    // sofa is still in the project passed in.
    assertEquals(2, sent.size());
    assertEquals("Chair", sent.get(0).stringParams.get(ActionTextKey.PRODUCT_NAME.getActionTextId()));
    assertEquals("freeze", sent.get(0).stringParams.get("variable"));

    sent.clear();
    // Modes that are not timed (editors) end nothing.
    AnalyticsRegistry.eventSender().trackRemovedConfigurations(Mode3d.LINE_EDITOR,
        Collections.singletonList(kept), null);
    assertTrue(sent.isEmpty());
  }

  @Test
  public void aModeChangeBetweenTheFreezeVariantsKeepsTheDisplayGoing() {
    // The configurator's mode changes (go3DMode) end and start the timing in its state store.
    final StateStore store = new ConfiguratorPresenter().projectStateStore;
    // The store's selected project gets the sofa, so entering freeze has a furniture to time.
    store.configurationSelection.project.addConfiguration(configuration(furniture(10, "Sofa")));
    store.changeMode(Mode3d.FREEZE);
    after(2000);
    // The photo gives way to its white page: still one freeze display.
    store.changeMode(Mode3d.FREEZE_WHITE_PAGE);
    after(1200);
    store.changeMode(Mode3d.MASK_EDITOR);
    // Moving to the mask editor ends the single freeze display, and 2000 plus 1200 ms give at
    // least 3200, so the white page did not restart it.
    assertEquals(2, sent.size());
    assertEquals("freeze", sent.get(0).stringParams.get("variable"));
    assertTrue(sent.get(0).longParams.get("value") >= 3200);
  }

  /**
   * Wraps one configuration in a fresh project, the project that remains after the removal in the
   * test.
   */
  private static Project singleConfigurationProject(final Configuration configuration) {
    final Project project = new Project();
    project.addConfiguration(configuration);
    return project;
  }
}
