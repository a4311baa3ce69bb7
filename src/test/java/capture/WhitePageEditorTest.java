package capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture;

import java.io.File;

import javax.imageio.ImageIO;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;
import app.configurator5.ViewState;

import org.junit.Test;

/** The white page's editor, opened from the menu of a white-page project's photo. */
public class WhitePageEditorTest extends RoomPhotoScreen {
    /**
     * The editor opens on the project's white page and is cancelled; opened again, its "take a
     * photo" opens the camera, whose picture of the page the editor shows; the page is touched
     * (the help's second step) and finished: the picture becomes the capture's photo, stored, and
     * the configurator goes back to the white page.
     */
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveWhitePageProject("Salon page");
        ConfiguratorPresenter presenter = open("Salon page");
        WhitePageCapture edited = presenter.projectStateStore.configurationSelection.project.environment().whitePageCaptures().capture();

        edit(ControlsScreen.WHITEPAGE_BEGIN);
        assertEquals(Mode3d.WHITEPAGE_EDITOR, presenter.projectStateStore.mode3d);
        assertEquals(ViewState.WHITE_PAGE_EDITION_STEP1, presenter.state.viewState);
        tap(ControlsScreen.WHITEPAGE_CANCEL);
        frames();
        assertEquals(Mode3d.FREEZE_WHITE_PAGE, presenter.projectStateStore.mode3d);

        edit(ControlsScreen.WHITEPAGE_BEGIN);
        helpButton(R.id.fragment_visualization_whitepage_take_photo).performClick();
        frames();
        assertEquals(Mode3d.WHITEPAGE_CAMERA, presenter.projectStateStore.mode3d);
        shoot();
        assertEquals(Mode3d.WHITEPAGE_EDITOR, presenter.projectStateStore.mode3d);
        touch(540, 900);
        frames(10);
        assertEquals(ViewState.WHITE_PAGE_EDITION_STEP2, presenter.state.viewState);

        helpButton(R.id.fragment_visualization_whitepage_finalize).performClick();
        framesUntil(presenter, Mode3d.FREEZE_WHITE_PAGE);
        assertEquals(Mode3d.FREEZE_WHITE_PAGE, presenter.projectStateStore.mode3d);
        assertTrue(edited.getPhoto(), edited.getPhoto().endsWith("page_corrected.png"));
        // The stored page is the new picture (640x480; the first one was 800x600).
        framesUntil(() -> edited.getPhoto().equals(storedPage("Salon page").getPhoto()));
        assertEquals(edited.getPhoto(), storedPage("Salon page").getPhoto());
        assertEquals(640, ImageIO.read(new File(edited.getPhoto())).getWidth());
    }
}
