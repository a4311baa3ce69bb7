package app.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.datalayer.factory.DataLayer;
import app.loading.ConfigurationSelection;
import app.loading.PartListEvent;
import app.picking.ApplyMode;
import app.placement.PlacedObjectSet;
import app.scene3.CompositeObj;
import app.mesh2.ModelMaterial;
import app.scene3d.ModelRenderable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import model.RenderNode;
import scene.render.Representation3D;
import scene.render.SceneRenderer;
import app.configurator4.ConfigurationItemKind;
import app.configurator4.ConfiguratorSectionType;
import app.configurator4.PlacementState;
import app.configurator4.SearchFilter;
import app.configurator4.SelectPartAction;
import app.configurator4.ShadeZonesLoader;
import app.configurator4.ShadesRequest;
import app.configurator4.ChooserParams;
import app.configurator4.ShadeSearchLoader;
import app.configurator4.TargetGroup;
import app.configurator4.ThemeConfigurationAction;
import app.configurator4.ThemeItemsAction;
import app.configurator4.ChooserSectionGroup;
import app.configurator4.SearchResult;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Maybe;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode;
import java.util.ArrayList;
import java.util.List;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import app.scene3.LinkedFurniture;
import tree.AccessorySlots;
import app.configurator.CatalogViewMode;
import app.configurator4.ConfiguratorPresenter;
import app.configurator5.DisplayState;
import app.context.AppContext;
import app.projects.ProjectsScreen;
import app.ui2.HomePresenter;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGL;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.ConfiguratorActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.HomePageShortcut;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The configurator's jobs inside the opened configurator screen: the sample's Oslo is shown from the
 * home page's furniture shortcut, then each change goes through the presenter as the screen's
 * choosers call it, while the 3D engine draws frames (and runs the commands it is sent).
 */
@Config(shadows = ShadowGlesCheck.class)
public class ConfiguratorScreenJobsTest extends ConfiguratorScreen {
    /** RxJava's io and computation tasks handed out and not finished yet (the loads and saves). */
    private final AtomicInteger running = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Before
    public void countBackgroundTasks() {
        Scheduler counted = Schedulers.from(task -> {
            running.incrementAndGet();
            pool.execute(() -> {
                try { task.run(); } finally { running.decrementAndGet(); }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> counted);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> counted);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        pool.shutdown();
    }

    /**
     * Lets the engine draw frames (it runs the queued commands) until the condition holds and the
     * app has settled: no background task runs and the main thread has nothing queued (a part load
     * or a project save started by the last change may still replace the shown project).
     */
    private void frames(BooleanSupplier until) throws InterruptedException {
        // Up to 30 s of real time: under load the background loads take longer than a count of frames.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
            && !(until.getAsBoolean() && running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            engine.render();
        }
    }

    private ConfiguratorPresenter openOslo() throws Exception {
        openOnFurniture(100L);
        ConfiguratorPresenter presenter = AppContext.presenter();
        frames(() -> presenter.configurationLoader.displayState == DisplayState.DISPLAYED
            && presenter.projectStateStore.configurationSelection.project.basicConfigurations().size() == 1);
        return presenter;
    }

    /**
     * The zone sections of the shade chooser opened on the shown Oslo's structure, as the screen loads
     * them: its zones (the sample's seat and back), then each zone's shades.
     */
    private static List<ChooserSectionGroup> shadeChooser(ConfiguratorPresenter presenter, Configuration oslo) {
        PlacementState onOslo = new PlacementState(oslo.instanceId(), ApplyMode.ADD, ConfigurationItemKind.STRUCTURE);
        onOslo.firstStamp = Configuration.STRUCTURE_INSTANCE_ID;
        onOslo.modifiable = oslo.structure();
        SearchFilter zones = (SearchFilter) ((Maybe<?>) presenter.chooserBuilder.execute(new ShadeZonesLoader(onOslo))).blockingGet();
        return ((SearchResult) ((Single<?>) presenter.chooserBuilder.execute(
            new ShadesRequest(zones, false, presenter.chooserBuilder, null))).blockingGet()).sections;
    }

    /** The presenter applies a chosen part, as the part chooser does. */
    private static void choose(ConfiguratorPresenter presenter, Configuration configuration, BasePart<?, ?> part) {
        presenter.applyPartItem(configuration.instanceId(), new PartChooserItem(0, part),
            Collections.emptyList(), Collections.emptyList(), AutoApplyMode.DEFAULT);
    }

    private static BigDecimal price(Configuration configuration) {
        return configuration.price().setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private static final long SEAT = 1L;
    private static final long ARMREST = 7L;

    @Override
    @Test
    public void start() throws Exception {
        ConfiguratorPresenter presenter = openOslo();
        ConfigurationSelection shown = presenter.projectStateStore.configurationSelection;
        Configuration oslo = shown.project.basicConfigurations().get(0);
        List<PartListEvent> events = new ArrayList<>();
        presenter.projectStateStore.partListeners.add((event, configuration, part, item) -> {
            events.add(event);
            return kotlin.Unit.INSTANCE;
        });

        // A second furniture: shown, and the project's price is both.
        Configuration another = DataLayer.getConfigurationData().createConfiguration(
            DataLayer.getFurnitureData().furniture(100L), null, null, true, false);
        presenter.addConfigurations(Collections.singletonList(another));
        frames(() -> presenter.configurationLoader.displayState == DisplayState.DISPLAYED
            && shown.project.basicConfigurations().size() == 2);
        assertEquals(2, shown.project.basicConfigurations().size());
        assertEquals(0, new BigDecimal("2580").compareTo(shown.project.price()));

        // The seat's shade, chosen in the shade chooser: it lists the sample dressing's velvet for the seat, nothing for the back.
        // (The shown project may have been replaced by its saved copy: Oslo is looked up by its instance.)
        Configuration shownOslo = presenter.projectStateStore.configurationSelection.findConfiguration(oslo.instanceId());
        List<ChooserSectionGroup> zones = shadeChooser(presenter, shownOslo);
        assertEquals(Collections.emptySet(), zones.get(1).allItems);
        PartChooserItem velvet = zones.get(0).allItems.iterator().next();
        assertEquals(301, velvet.part().id());
        choose(presenter, shownOslo, velvet.part());
        frames(() -> seatShade(presenter, oslo.instanceId()) != null
            && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        assertEquals(301, seatShade(presenter, oslo.instanceId()).id());
        // The velvet's material file recolours the seat of the furniture in the scene.
        assertEquals(new Color(0.35f, 0.1f, 0.3f, 1f), seatColour(placedObject(oslo)));
        assertEquals(new BigDecimal("1410.00"), price(presenter.projectStateStore.configurationSelection.findConfiguration(oslo.instanceId())));
        assertEquals(0, new BigDecimal("2700").compareTo(shown.project.price()));

        // The sample's cushion chosen in the accessories chooser (its item dispatches SelectPartAction):
        // the configuration holds it and the price follows, while Oslo stays placed once in the scene
        // (the part's batch holds the part, not the furniture again).
        Accessory cushion = DataLayer.getAccessoryData().accessory(oslo, 400L, null, new PartInstance.PartLocation(1,
            Configuration.STRUCTURE_INSTANCE_ID, Collections.singletonList(new PartInstance.PartTarget("armrest", true))),
            new PartInstance.PartCompatibility(null, ARMREST));
        DataLayer.getAccessoryData().prepare(Collections.singletonList(cushion), oslo.requireCatalog());
        SearchFilter accessories = new SearchFilter(ConfiguratorSectionType.ACCESSORIES, Collections.emptyList(), "",
            new PlacementState(oslo.instanceId(), ApplyMode.ADD, ConfigurationItemKind.CONFIGURATION));
        presenter.chooserBuilder.dispatch(new SelectPartAction(accessories, AutoApplyMode.DEFAULT,
            new PartChooserItem(0, cushion), presenter.chooserBuilder));
        frames(() -> cushionOn(presenter, oslo) != null && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        Configuration withCushion = presenter.projectStateStore.configurationSelection.findConfiguration(oslo.instanceId());
        assertEquals(400, cushionOn(presenter, oslo).id());
        assertEquals(new BigDecimal("1445.00"), price(withCushion));
        assertEquals(0, new BigDecimal("2735").compareTo(presenter.projectStateStore.configurationSelection.project.price()));
        assertEquals(1, placed(oslo));
        // The cushion hangs on the sofa's armrest anchor (the sample's Oslo anchor file).
        assertEquals(1, cushionsPlaced(oslo));

        // Removed as the screen's remove does: it leaves the configuration and the scene, and the price follows.
        presenter.removeAccessory(oslo.instanceId(), cushionOn(presenter, oslo));
        frames(() -> cushionOn(presenter, oslo) == null && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        assertNull(cushionOn(presenter, oslo));
        assertEquals(0, cushionsPlaced(oslo));
        assertEquals(new BigDecimal("1410.00"), price(presenter.projectStateStore.configurationSelection.findConfiguration(oslo.instanceId())));
        assertEquals(0, new BigDecimal("2700").compareTo(presenter.projectStateStore.configurationSelection.project.price()));

        assertFalse(events.contains(PartListEvent.LOADING_IN_3D_ERROR));
        assertFalse(events.contains(PartListEvent.UNLOADING_IN_3D_ERROR));
    }

    /**
     * The themes chooser opened on the shown Oslo (the project's only furniture, so the current one)
     * lists the sample dressing's theme Velours; applying it puts the theme's velvet on the seat, and
     * the chooser then holds Velours as the configurations' theme; the price follows the theme.
     */
    @Test
    public void applyTheme() throws Exception {
        ConfiguratorPresenter presenter = openOslo();
        long oslo = presenter.projectStateStore.configurationSelection.project.basicConfigurations().get(0).instanceId();
        ChooserParams params = (ChooserParams) presenter.chooserBuilder.execute(ThemeConfigurationAction.INSTANCE);
        SearchFilter themes = SearchFilter.create(ConfiguratorSectionType.THEMES, params.partLoadingInfo,
            Collections.singletonList(new TargetGroup(0L, Collections.emptyList(), "", null, true, false, false)));
        List<?> listed = ((SearchResult) ((Single<?>) presenter.chooserBuilder.execute(
            new ShadeSearchLoader(themes, presenter.chooserBuilder))).blockingGet()).searchItems;
        PartChooserItem velours = (PartChooserItem) listed.get(0);
        assertEquals("Velours", velours.theme().name());

        presenter.chooserBuilder.dispatch(new SelectPartAction(themes, AutoApplyMode.DEFAULT, velours, presenter.chooserBuilder));
        frames(() -> seatShade(presenter, oslo) != null && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        assertEquals(301, seatShade(presenter, oslo).id());
        // Velours's own price (0) stands for the shades it sets.
        assertEquals(new BigDecimal("1290.00"), price(presenter.projectStateStore.configurationSelection.findConfiguration(oslo)));
        ArrayList<PartChooserItem> current = new ArrayList<>();
        presenter.chooserBuilder.execute(new ThemeItemsAction(presenter.chooserBuilder, (List) listed, current));
        assertEquals("Velours", current.get(0).theme().name());
    }

    /** A command that fails with an engine error is reported on the scene's error channel, and the frames go on. */
    @Test
    public void anEngineErrorOfACommandIsReported() throws Exception {
        openOslo();
        app.errors.EngineException failure = new app.errors.EngineException("engine");
        new app.commands.Command() {
            @Override
            public void run(app.placement.TrackingController controller) throws app.errors.EngineException {
                throw failure;
            }

            @Override
            public void rollback(app.placement.TrackingController controller) {
            }
        }.enqueue();
        frames(() -> app.scene.MergedSceneHolder.sceneErrorChannel != null
            && ((app.observable.BehaviorSubject) app.scene.MergedSceneHolder.sceneErrorChannel.heldValue).value == failure);
        assertEquals(failure, ((app.observable.BehaviorSubject) app.scene.MergedSceneHolder.sceneErrorChannel.heldValue).value);
    }

    /** The shade on the seat of the shown configuration of that instance. */
    private static Shade seatShade(ConfiguratorPresenter presenter, long instanceId) {
        Configuration shown = presenter.projectStateStore.configurationSelection.findConfiguration(instanceId);
        return shown == null ? null : shown.shadeOnParentAndZone(Configuration.STRUCTURE_INSTANCE_ID, SEAT);
    }

    /** The accessory on the armrest of the shown configuration of that instance. */
    private static Accessory cushionOn(ConfiguratorPresenter presenter, Configuration configuration) {
        Configuration shown = presenter.projectStateStore.configurationSelection.findConfiguration(configuration.instanceId());
        return shown == null ? null : shown.accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, ARMREST);
    }

    /** How many accessories hang on the armrest anchor of the configuration's object in the scene. */
    private static int cushionsPlaced(Configuration configuration) {
        int count = 0;
        for (CompositeObj item : (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)) {
            if (item.modelId != configuration.instanceId()) continue;
            for (Object node : item.links) {
                CompositeObj hung = ((AccessorySlots) node).scene;
                if (hung instanceof LinkedFurniture && "armrest".equals(((LinkedFurniture) hung).label)) count++;
            }
        }
        return count;
    }

    /** The scene's object showing the configuration. */
    private static CompositeObj placedObject(Configuration configuration) {
        for (CompositeObj item : (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)) {
            if (item.modelId == configuration.instanceId()) return item;
        }
        return null;
    }

    /** The diffuse colour of the seat's material among the meshes of the node or its children; null without a seat. */
    private static Color seatColour(Object node) {
        if (node instanceof BasicObj && ((BasicObj) node).hasComponent(SceneRenderer.renderKey)) {
            Representation3D representation = (Representation3D) ((BasicObj) node).getComponent(SceneRenderer.renderKey);
            for (Object part : ((ModelRenderable) representation.renderable).renderer) {
                ModelMaterial material = (ModelMaterial) ((RenderNode) part).getMaterial();
                if (material != null && "seat".equals(material.material.id)) {
                    return ((ColorAttribute) material.material.get(ColorAttribute.Diffuse)).color;
                }
            }
        }
        if (node instanceof CompositeObj) {
            for (Object child : ((CompositeObj) node).getComposedChildren()) {
                Color colour = seatColour(child);
                if (colour != null) return colour;
            }
        }
        return null;
    }

    /** How many objects of the scene show the configuration. */
    private static int placed(Configuration configuration) {
        int count = 0;
        for (CompositeObj item : (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)) {
            if (item.modelId == configuration.instanceId()) count++;
        }
        return count;
    }
}
