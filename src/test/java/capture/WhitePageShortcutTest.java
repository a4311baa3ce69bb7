package capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture;


import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import app.capture.EnvironmentData;
import app.catalog.SampleCatalog;
import app.catalog.Screen;
import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.configurator5.ViewState;
import app.context.AppContext;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import app.placement.PlacedObjectSet;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

import org.junit.BeforeClass;
import org.junit.Test;


/** The white page from the home page's shortcut (the sample's shortcut, made one). */
public class WhitePageShortcutTest extends RoomPhotoScreen {
    @BeforeClass
    public static void startServer() throws Exception {
        File data = SampleCatalog.edited("homepages.json", "\"subtitle\": \"Nos canapés\"", "\"subtitle\": \"[a4]\"");
        // The version allows several furniture (its "multimeuble"), so furniture is added to the page.
        Path version = data.toPath().resolve("version.json");
        Files.writeString(version, Files.readString(version).replace("\"version\": 6,", "\"version\": 6, \"multimeuble\": true,"));
        serve(data);
    }

    /**
     * The shortcut opens the configurator on the camera; its picture of the page opens the editor,
     * a touch on the page marks it and "Finish" makes a project of the page, saved, shown on the
     * page with its editors' menu; a furniture added from the catalog is placed on the page, and the
     * general menu's save stores the project with it.
     */
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        Screen.tap(home, "Canapés");
        idle();
        openConfigurator();
        ConfiguratorPresenter presenter = AppContext.presenter();
        assertEquals(Mode3d.WHITEPAGE_CAMERA, presenter.projectStateStore.mode3d);

        shoot();
        assertEquals(Mode3d.WHITEPAGE_EDITOR, presenter.projectStateStore.mode3d);
        assertNull(view.getParentFragment().getChildFragmentManager().findFragmentByTag("camera_fragment_tag"));
        touch(540, 900);
        frames(10);
        assertEquals(ViewState.WHITE_PAGE_EDITION_STEP2, presenter.state.viewState);
        helpButton(R.id.fragment_visualization_whitepage_finalize).performClick();
        framesUntil(() -> presenter.projectStateStore.mode3d == Mode3d.FREEZE_WHITE_PAGE
                && presenter.projectStateStore.configurationSelection.project.id() > 0);
        frames();

        Project shown = presenter.projectStateStore.configurationSelection.project;
        assertEquals(EnvironmentType.WHITEPAGE_CAPTURE, shown.environment().type());
        EnvironmentData environments = (EnvironmentData) DataLayer.getInstance().getData(CachedDataType.ENVIRONMENTS);
        WhitePageCapture stored = environments.loadCaptures(shown, BaseCapture.CaptureType.WHITEPAGE, WhitePageCapture::new).get(0);
        assertTrue(stored.getPhoto(), new File(stored.getPhoto()).exists());
        assertTrue(control(ControlsScreen.CAPTURE_EDIT).isShown());

        // A furniture of the catalog placed on the page, and the project saved from the general menu.
        press(ControlsScreen.ADD_FURNITURE);
        addSofa("Bergen");
        PlacedObjectSet placed = (PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId);
        framesUntil(() -> placed.components.size == 1);
        assertEquals(1, placed.components.size);
        press(ControlsScreen.MENU_GENERAL);
        press(ControlsScreen.PROJECT_SAVE);
        framesUntil(() -> furnitureSaved(shown.id()).contains(101L));
        assertEquals(List.of(101L), furnitureSaved(shown.id()));
    }
}
