/*
 * Drives the configurator's presenter end to end: adding furnitures, limiting their count,
 * applying themes, shades and accessories, turning shades, rebuilding a saved project's scene
 * models and reporting placement failures. Each test resets the shared presenter and marks the
 * scene ready, then builds catalog entities by hand. Loads run off the main thread, so every
 * change is followed by await, which polls until the shown project, a configuration's parts or the
 * loader's display state reach the expected value. Prices are checked by adding the furniture's
 * base price to the prices of the parts applied to it.
 */
package app.configurator4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.configurator5.DisplayState;
import app.configurator5.LoadingReason;
import app.context.AppContext;
import app.loading.ConfigLoadMode;
import app.loading.ConfigurationSelection;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Structure;
import com.talrerel.osmose.core.model.objects.server.Theme;
import com.talrerel.osmose.core.model.objects.server.Zone;
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The configurator's jobs through the presenter the app creates (AppContext.presenter(), set up by
 * AppInitializer), on catalog entities built the way the database mappers build them. A chosen part
 * is prepared on a working copy, then taken by the shown configuration once it is displayed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguratorJobsTest {
    /**
     * Zone ids for the seat and back of every sample structure. ARMREST is used as an accessory
     * location id, and in one test as a third zone id.
     */
    private static final long SEAT = 1L;
    private static final long BACK = 2L;
    private static final long ARMREST = 7L;

    /**
     * Obtained from AppContext, so it is the same object across tests; setUp therefore resets it
     * before each test.
     */
    private ConfiguratorPresenter presenter;
    private Catalog catalog;

    @Before
    public void setUp() {
        presenter = AppContext.presenter();
        // The app keeps one presenter; each test starts the configurator again from scratch.
        presenter.reset2();
        // The 3D scene is ready: the end of setupScene, which needs the running engine (GameApp).
        presenter.configurationLoader.onSceneReady(presenter);
        // Every entity below points to this catalog, so its currency and its 20 percent VAT apply
        // to all of them.
        Catalog.CatalogTempData data = new Catalog.CatalogTempData();
        data.id = 1;
        data.currency = "EUR";
        data.vat = new BigDecimal("20");
        catalog = new Catalog(data);
    }

    /** A furniture of the sample catalog with its structure: two zones (seat, back) and one accessory location. */
    private Configuration furniture(long id, String name, String price) {
        Furniture.FurnitureTempData data = new Furniture.FurnitureTempData();
        data.id = id;
        data.name = name;
        data.catalog = catalog;
        data.price = new BigDecimal(price);
        data.displayPrice = true;
        data.isDisplayable = true;
        Configuration configuration = new Configuration();
        configuration.setFurniture(new Furniture(data));
        Structure.StructureTempData structureData = new Structure.StructureTempData();
        structureData.id = id;
        structureData.name = name;
        structureData.catalogId = 1;
        Structure structure = new Structure(structureData);
        // Both zones offer the single material "fabric". The scene rotation and model tests later
        // read this material name back.
        structure.saveTarget(Modifiable.ModifiableType.SHADES, zone(SEAT, "fabric"), false);
        structure.saveTarget(Modifiable.ModifiableType.SHADES, zone(BACK, "fabric"), false);
        configuration.setStructure(structure);
        return configuration;
    }

    /**
     * The materials become the zone's material ids, that is the mesh material names a shade on
     * this zone targets.
     */
    private Zone zone(long id, String... materials) {
        Zone.ZoneTempData data = new Zone.ZoneTempData();
        data.id = id;
        data.name = "Zone " + id;
        data.catalog = catalog;
        data.materialIds = Arrays.asList(materials);
        return new Zone(data);
    }

    /**
     * The shade's location is kind 0 under parentId, which is the structure instance or an
     * accessory instance, and its compatibility names the zone it fits. parentId therefore decides
     * which part the shade dresses.
     */
    private Shade shade(long id, String name, String price, long parentId, long zoneId) {
        Shade.ShadeTempData data = new Shade.ShadeTempData();
        data.id = id;
        data.name = name;
        data.catalog = catalog;
        data.price = new BigDecimal(price);
        data.relationship = PartInstance.from(null,
            new PartInstance.PartLocation(0, parentId, Collections.<PartInstance.PartTarget>emptyList()),
            new PartInstance.PartCompatibility(null, zoneId));
        return new Shade(data);
    }

    /**
     * An accessory is placed as location kind 1 on the structure instance, on the "armrest"
     * target, and fits location locationId. Two accessories built with the same locationId compete
     * for the same place.
     */
    private Accessory accessory(long id, String name, String price, long locationId) {
        Accessory.AccessoryTempData data = new Accessory.AccessoryTempData();
        data.id = id;
        data.name = name;
        data.catalog = catalog;
        data.price = new BigDecimal(price);
        data.relationship = PartInstance.from(null,
            new PartInstance.PartLocation(1, Configuration.STRUCTURE_INSTANCE_ID,
                Collections.singletonList(new PartInstance.PartTarget("armrest", true))),
            new PartInstance.PartCompatibility(null, locationId));
        return new Accessory(data);
    }

    /**
     * Lets the loader's work off the main thread (model preparation, then the load in the scene,
     * which the presenter serialises) end, until the condition holds.
     */
    private void await(java.util.function.BooleanSupplier condition) {
        // Waits up to 30 seconds in 10 ms steps. Each round idles the main Looper, so results the
        // background work posts to the main thread are delivered. If the deadline passes, the loop
        // simply ends and the assertions that follow report the failure.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && !condition.getAsBoolean(); ) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The project selection the presenter currently shows. Configurations appear here only after
     * the scene has loaded them.
     */
    private ConfigurationSelection shown() {
        return presenter.projectStateStore.configurationSelection;
    }

    @Test
    public void addingAFurnitureMakesItPartOfTheShownProjectAndItsPrice() {
        Configuration sofa = furniture(100, "Oslo", "1290");
        presenter.addConfigurations(Collections.singletonList(sofa));
        // Its models are prepared, then it is loaded in the scene and becomes part of the shown project.
        await(() -> shown().project.basicConfigurations().size() == 1);
        // assertEquals on the lists holds because the shown project contains exactly the
        // configuration that was passed in.
        assertEquals(Collections.singletonList(sofa), shown().project.basicConfigurations());
        assertEquals(DisplayState.DISPLAYED, presenter.configurationLoader.displayState);

        Configuration table = furniture(200, "Nora", "640");
        presenter.addConfigurations(Collections.singletonList(table));
        await(() -> shown().project.basicConfigurations().size() == 2);
        List<Configuration> configurations = shown().project.basicConfigurations();
        assertEquals(2, configurations.size());
        // The two configurations come from different furnitures, and each is given its own
        // instance id when added; the later lookups by instance id depend on that.
        assertFalse(configurations.get(0).instanceId() == configurations.get(1).instanceId());
        // 1290 plus 640 makes 1930. compareTo ignores scale, so the result holds whatever scale
        // the project's sum carries.
        assertEquals(0, new BigDecimal("1930").compareTo(shown().project.price()));
    }

    @Test
    public void goingOverTheMaximumShowsTheLimitDialogAndAddsNothing() {
        // The limit is read from the app's integer resource, so the test follows whatever value
        // the resources define.
        int maximum = RuntimeEnvironment.getApplication().getResources()
            .getInteger(R.integer.inn_configurator_maximum_configurations);
        List<Configuration> tooMany = new ArrayList<>();
        // The loop runs from 0 to maximum inclusive. It therefore builds maximum plus one
        // configurations, one more than allowed.
        for (int i = 0; i <= maximum; i++) tooMany.add(furniture(100 + i, "Oslo", "1290"));
        presenter.addConfigurations(tooMany);
        assertTrue(presenter.dialogController.shown.contains(LoadingReason.MAXIMUM_CONFIG_REACHED));
        // Checked straight after the call without awaiting: a refused batch adds none of its
        // configurations, not even the first ones that would still fit.
        assertTrue(shown().project.basicConfigurations().isEmpty());
    }

    /** A furniture added through the presenter and shown in the scene. */
    private Configuration displayedSofa() {
        presenter.addConfigurations(Collections.singletonList(furniture(100, "Oslo", "1290")));
        await(() -> shown().project.basicConfigurations().size() == 1);
        // Returns the configuration as held by the shown project, so later checks read the same
        // object that the presenter changes.
        return shown().project.basicConfigurations().get(0);
    }

    private static BigDecimal price(Configuration configuration) {
        // BigDecimal.equals also compares scale. Rounding to two places lets tests compare against
        // literals such as "1445.00".
        return configuration.price().setScale(2, java.math.RoundingMode.HALF_UP);
    }

    @Test
    public void applyingAThemeMakesItTheCurrentOneOnceItsShadesAreLoaded() {
        Configuration sofa = displayedSofa();
        Theme.ThemeTempData first = new Theme.ThemeTempData();
        first.id = 500;
        first.name = "Scandinave";
        Theme scandinave = new Theme(first);
        // Gives the sofa an initial theme, so that applying the second one has a current theme to
        // replace and a last fully loaded theme to move on from.
        sofa.themeInstance().loadAtInitialization(scandinave);
        Theme.ThemeTempData second = new Theme.ThemeTempData();
        second.id = 501;
        second.name = "Industriel";
        Theme industriel = new Theme(second);

        presenter.applyPartItem(sofa.instanceId(), new PartChooserItem(industriel),
            Collections.emptyList(), Collections.emptyList(), AutoApplyMode.DEFAULT);
        // The theme is the current one at once; the previous one stays the last fully loaded
        // until the theme's shades are in place.
        assertSame(industriel, sofa.themeInstance().theme());
        // lastFullyLoadedTheme changes only after the theme's shades have loaded in the scene,
        // which is why the test waits here but not before the preceding assertion.
        await(() -> sofa.themeInstance().lastFullyLoadedTheme() == industriel);
        assertSame(industriel, sofa.themeInstance().lastFullyLoadedTheme());
    }

    @Test
    public void theRotateButtonsOfAnAccessorysShadeToolsTurnItsShadeByItsZonesIncrement() {
        Configuration sofa = displayedSofa();
        // The cushion goes to the armrest location of the structure. Its price of 35 comes on top
        // of the sofa's 1290.
        Accessory chosen = accessory(400, "Coussin", "35", ARMREST);
        // The cushion's seat zone turns its shades by 45 degrees a step.
        Zone.ZoneTempData seat = new Zone.ZoneTempData();
        seat.id = SEAT;
        seat.name = "Assise";
        seat.catalog = catalog;
        seat.materialIds = Arrays.asList("fabric", "piping");
        // Each plus or minus press turns the shade by this many degrees.
        seat.rotationIncrement = 45f;
        // The zone is saved on the accessory rather than on the structure. This gives the cushion
        // its own seat zone with two materials, and both are then rotated together.
        chosen.saveTarget(Modifiable.ModifiableType.SHADES, new Zone(seat), false);
        presenter.addAccessory(sofa.instanceId(), chosen);
        await(() -> !sofa.accessories().isEmpty()
            && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        // The cushion's relationship id is its instance id. Shades aimed at the cushion use it as
        // their parent, and the scene uses it to tell the cushion apart from the sofa.
        Long cushionId = sofa.accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, ARMREST).relationship().id();
        // The shade's parent is the cushion, so it dresses the cushion's seat zone and not the
        // sofa's.
        choose(sofa, shade(301, "Velours prune", "120", cushionId, SEAT));
        await(() -> !sofa.shadesOnParent(cushionId).isEmpty()
            && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        Shade velvet = sofa.shadesOnParent(cushionId).get(0);

        // The shade tools of the cushion's seat zone, as the part chooser shows them.
        app.configurator4.PlacementState placement = new app.configurator4.PlacementState(
            sofa.instanceId(), app.picking.ApplyMode.SHADE, ConfigurationItemKind.ACCESSORY);
        // The target group holds the velvet's relationship, so the section's action finds the
        // applied shade whose rotation it changes.
        TargetGroup zone = new TargetGroup(SEAT, Collections.singletonList(velvet.relationship()), "Assise", null, false, false, true);
        ChooserSectionGroup section = new ChooserSectionGroup(
            new SearchFilter(ConfiguratorSectionType.SHADES, Collections.singletonList(zone), "", placement),
            zone, new PartChooserCategory());
        // The plus button (and the presenter's chooser controller runs the section's action).
        presenter.chooserBuilder.execute(new app.presenter.ToggleApplyEverywhereAction(
            section, presenter.chooserBuilder, false, AutoApplyMode.DEFAULT));
        presenter.chooserBuilder.execute(new app.presenter.ToggleApplyEverywhereAction(
            section, presenter.chooserBuilder, false, AutoApplyMode.DEFAULT));
        assertEquals(90f, sofa.rotationOffset(velvet), 0f);
        app.command.ApplyTextureRotation sent = null;
        // Keeps the last ApplyTextureRotation queued for the engine, which is the one sent by the
        // second press.
        for (app.commands.Command command : app.commands.CommandBus.getBus().queue) {
            if (command instanceof app.command.ApplyTextureRotation) sent = (app.command.ApplyTextureRotation) command;
        }
        // The scene turns both materials of the zone on the cushion.
        assertEquals(sofa.instanceId(), sent.furnitureId);
        assertEquals(90f, sent.rotation, 0f);
        // Both of the zone's materials are sent in the zone's order. The slot's timestamp holds
        // the cushion's instance id, so the scene turns the cushion's materials and not the
        // sofa's.
        assertEquals(Arrays.asList("fabric", "piping"), Arrays.asList(sent.slots[0].name, sent.slots[1].name));
        assertEquals(cushionId.longValue(), sent.slots[1].timestamp);
        // Turning a shade leaves the price unchanged: 1290 plus 35 for the cushion plus 120 for
        // the velvet makes 1445.
        assertEquals(new BigDecimal("1445.00"), price(sofa));

        // The minus button turns it back a step.
        presenter.chooserBuilder.execute(new app.presenter.ToggleApplyEverywhereAction(
            section, presenter.chooserBuilder, true, AutoApplyMode.DEFAULT));
        // The minus press takes off one increment: 90 minus 45 is 45.
        assertEquals(45f, sofa.rotationOffset(velvet), 0f);
    }

    @Test
    public void aTurnedShadeIsTurnedAgainWhenItsProjectIsShownAgain() {
        // A project read back from the database: its seat shade turned by 90 degrees (rotation_offset)
        // and its material file downloaded with the catalog.
        Configuration sofa = furniture(100, "Oslo", "1290");
        // The shade's parent is the structure instance, so it dresses the furniture itself.
        Shade velvet = shade(301, "Velours prune", "120", Configuration.STRUCTURE_INSTANCE_ID, SEAT);
        velvet.models().add(new com.talrerel.osmose.core.model.objects.server.Document(12, 12, "http://server/files/velvet.mtl",
            10, 1, 0, "material", 301, "shade", "shade301", true));
        // Set straight on the shade, as loading a saved project does; no rotate button is
        // involved.
        velvet.rotationOffset = 90f;
        sofa.storeDisplayedPart(velvet, true);
        // A selection separate from the presenter's shown one, as if a project had been reopened;
        // only the model preparation is exercised.
        ConfigurationSelection reopened = new ConfigurationSelection();
        reopened.project.addConfiguration(sofa);

        // What the presenter sends to the scene to show it.
        app.configurator2.ModelCollector models = (app.configurator2.ModelCollector)
            presenter.configurationLoader.prepareProjectModels(reopened).blockingGet();
        app.model.furniture.Furniture2 turned = null;
        // Keeps the last item with mesh ids; in this project that is the shade's item, since its
        // material names the meshes it targets.
        for (Object item : models.modelItems) {
            if (!((app.model.furniture.Furniture2) item).meshIds.isEmpty()) turned = (app.model.furniture.Furniture2) item;
        }
        // The scene loader's shade: the seat's material on the furniture itself, turned as saved.
        assertNotNull(turned);
        // For a shade item, roomId holds the configuration's instance id and id holds the parent
        // instance, here the structure.
        assertEquals(sofa.instanceId(), turned.roomId);
        assertEquals(Configuration.STRUCTURE_INSTANCE_ID, turned.id);
        assertEquals(Collections.singletonList("fabric"), new ArrayList<Object>(java.util.Arrays.asList(turned.meshIds.toArray())));
        assertEquals(90f, turned.textureRotation, 0f);
    }

    /** The presenter applies a chosen part to the shown configuration, as the part chooser does. */
    private void choose(Configuration configuration, com.talrerel.osmose.core.model.objects.server.BasePart<?, ?> part) {
        // Goes through applyPartItem with no extra parts in either list and the default auto-apply
        // mode, as a tap in the part chooser does.
        presenter.applyPartItem(configuration.instanceId(), new PartChooserItem(0, part),
            Collections.emptyList(), Collections.emptyList(), AutoApplyMode.DEFAULT);
    }

    @Test
    public void choosingAShadeForAZoneThroughThePresenterShowsItAndThePriceFollows() {
        Configuration sofa = displayedSofa();
        Shade velvet = shade(301, "Velours prune", "120", Configuration.STRUCTURE_INSTANCE_ID, SEAT);
        choose(sofa, velvet);
        // Waits for both the shade's arrival and the DISPLAYED state, so that no load is still
        // running when the next step starts.
        await(() -> sofa.shadeOnParentAndZone(Configuration.STRUCTURE_INSTANCE_ID, SEAT) != null
            && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        assertEquals(301, sofa.shadeOnParentAndZone(Configuration.STRUCTURE_INSTANCE_ID, SEAT).id());
        // The back offers the same fabric, yet the velvet stays on the seat alone, because the
        // sample's zones are neither linked nor set to apply everywhere.
        assertNull(sofa.shadeOnParentAndZone(Configuration.STRUCTURE_INSTANCE_ID, BACK));
        // The price is 1290 plus 120, which is 1410. The project total checked next sums the same
        // prices.
        assertEquals(new BigDecimal("1410.00"), price(sofa));
        assertEquals(0, new BigDecimal("1410").compareTo(shown().project.price()));
    }

    @Test
    public void anAccessoryChosenThroughThePresenterIsShownThenRecolouredAndReplaced() {
        Configuration sofa = displayedSofa();
        presenter.addAccessory(sofa.instanceId(), accessory(400, "Coussin", "35", ARMREST));
        await(() -> sofa.accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, ARMREST) != null
            && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        Accessory cushion = sofa.accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, ARMREST);
        assertEquals(400, cushion.id());
        // 1290 plus 35 for the cushion gives 1325.
        assertEquals(new BigDecimal("1325.00"), price(sofa));

        Long cushionId = cushion.relationship().id();
        choose(sofa, shade(301, "Velours prune", "120", cushionId, SEAT));
        await(() -> !sofa.shadesOnParent(cushionId).isEmpty()
            && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        assertEquals(301, sofa.shadesOnParent(cushionId).get(0).id());
        // Adding the shade on the cushion brings the total to 1325 plus 120, which is 1445.
        assertEquals(new BigDecimal("1445.00"), price(sofa));

        // The bolster targets the same armrest location, so choosing it replaces the cushion
        // instead of adding a second accessory.
        choose(sofa, accessory(401, "Traversin", "45", ARMREST));
        await(() -> sofa.accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, ARMREST).id() == 401
            && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        assertEquals(1, sofa.accessories().size());
        // The cushion's shade goes with the cushion: nothing is left parented to the old instance
        // id.
        assertTrue(sofa.shadesOnParent(cushionId).isEmpty());
        // Only the sofa and the bolster remain: 1290 plus 45 is 1335.
        assertEquals(new BigDecimal("1335.00"), price(sofa));
    }

    @Test
    public void anAccessoryRemovedThroughThePresenterLeavesTheConfigurationOnceTheSceneHasRemovedIt() {
        Configuration sofa = displayedSofa();
        presenter.addAccessory(sofa.instanceId(), accessory(400, "Coussin", "35", ARMREST));
        await(() -> !sofa.accessories().isEmpty()
            && presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        Accessory cushion = sofa.accessoryOnParentAndLocation(Configuration.STRUCTURE_INSTANCE_ID, ARMREST);

        presenter.removeAccessory(sofa.instanceId(), cushion);
        // The removal is queued for the 3D engine; once the scene has run it, its after hook reports it.
        java.util.concurrent.atomic.AtomicReference<app.command.FurnitureRemoveOrShow> removal = new java.util.concurrent.atomic.AtomicReference<>();
        await(() -> {
            // Looks for the removal of this furniture's accessory among the commands queued for
            // the 3D engine.
            for (app.commands.Command command : app.commands.CommandBus.getBus().queue) {
                if (command instanceof app.command.FurnitureRemoveOrShow
                    && ((app.command.FurnitureRemoveOrShow) command).furnitureId == sofa.instanceId()) {
                    removal.set((app.command.FurnitureRemoveOrShow) command);
                }
            }
            return removal.get() != null;
        });
        // While the scene has not run the command, the configuration still holds the accessory.
        assertEquals(1, sofa.accessories().size());
        // Runs the after hook by hand, as the scene would once the removal is done, and only then
        // is the model updated.
        removal.get().afterHook.call();
        await(() -> presenter.configurationLoader.displayState == DisplayState.DISPLAYED);
        assertTrue(sofa.accessories().isEmpty());
        // With the cushion gone, the price falls back to the sofa's 1290.
        assertEquals(new BigDecimal("1290.00"), price(sofa));
    }

    @Test
    public void aShadeAppliedEverywhereGoesOnlyOnTheLinkedZonesThatOfferIt() {
        // Seat, back and armrest zones of one fabric target, linked: a shade chosen for the seat
        // goes to the others, where the catalog offers it (here the back, not the armrests).
        Configuration sofa = furniture(100, "Oslo", "1290");
        // The loop adds zones with the seat and back ids again plus an armrest zone. Each has its
        // own material but the shared "fabric" target and is linked and set to apply everywhere.
        Structure structure = sofa.structure();
        for (long id : new long[] {SEAT, BACK, ARMREST}) {
            Zone.ZoneTempData data = new Zone.ZoneTempData();
            data.id = id;
            data.name = "Zone " + id;
            data.catalog = catalog;
            data.materialIds = Collections.singletonList("fabric" + id);
            data.configTarget = "fabric";
            data.isLinkedToSimilarTargets = true;
            data.autoApplyEverywhere = true;
            structure.saveTarget(Modifiable.ModifiableType.SHADES, new Zone(data), false);
        }
        // Stands in for the catalog offer: part 301 is offered on every zone except the armrest
        // zone.
        com.talrerel.osmose.core.model.interfaces.parts.PartsCreator catalogOffer =
            new com.talrerel.osmose.core.model.interfaces.parts.PartsCreator() {
                public boolean isPartAvailable(Configuration configuration,
                        com.talrerel.osmose.core.model.objects.runtime.configurationconverter.PartToDisplay part) {
                    return part.id == 301 && part.instance.compatibility().targetId != ARMREST;
                }
                public com.talrerel.osmose.core.model.objects.server.BasePart<?, ?> createPart(Configuration configuration,
                        com.talrerel.osmose.core.model.objects.runtime.configurationconverter.PartToDisplay part) {
                    return null;
                }
            };
        Shade velvet = shade(301, "Velours prune", "120", Configuration.STRUCTURE_INSTANCE_ID, SEAT);
        // Returns the extra parts loaded along with the velvet.
        List<com.talrerel.osmose.core.model.objects.server.BasePart<?, ?>> alsoLoaded =
            com.talrerel.osmose.core.model.utils.parts.PartsUtils.defaultPartsOnShadeLoad(
                sofa, catalogOffer, velvet, null, false, AutoApplyMode.DEFAULT);
        // The seat is the velvet's own zone and the armrest is refused by catalogOffer, so only
        // one part remains, on the back.
        assertEquals(1, alsoLoaded.size());
        assertEquals(BACK, alsoLoaded.get(0).relationship().compatibility().targetId);
        // Switched off for this choice (the apply-everywhere switch), the shade stays on its zone.
        assertTrue(com.talrerel.osmose.core.model.utils.parts.PartsUtils.defaultPartsOnShadeLoad(
            sofa, catalogOffer, velvet, null, false, AutoApplyMode.FORCE_NO_AUTOAPPLY).isEmpty());
    }

    @Test
    public void anAccessoryWithNoFreeLocationIsReportedAsA3dLoadErrorAndLeavesTheConfigurationAsItWas() {
        Configuration sofa = displayedSofa();
        List<app.loading.PartListEvent> events = new ArrayList<>();
        // The listener has a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        presenter.projectStateStore.partListeners.add((event, configuration, part, item) -> {
            events.add(event);
            return kotlin.Unit.INSTANCE;
        });
        Accessory cushion = accessory(400, "Coussin", "35", ARMREST);
        // The scene finds no free location for the accessory while loading it and reports it as
        // the loader's part-load failure does; the chooser screen is then told to refresh.
        presenter.configurationLoader.onPartError(presenter,
            new app.exceptions.AccessoryPlacementException(null, null), sofa.instanceId(),
            Collections.singletonList(cushion), null, true, false, false);
        // Exactly one event arrives, the 3D loading error, which makes the chooser refresh.
        assertEquals(Collections.singletonList(app.loading.PartListEvent.LOADING_IN_3D_ERROR), events);
        assertTrue(sofa.accessories().isEmpty());
        // The cushion never became part of the sofa, so the price stays at 1290.
        assertEquals(new BigDecimal("1290.00"), price(sofa));
    }
}
