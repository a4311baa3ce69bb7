package capture;

import static org.junit.Assert.assertEquals;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;

import org.junit.Test;

/** The line editor, opened from the menu of a room photo. */
public class LineEditorTest extends RoomPhotoScreen {
    /**
     * A touch puts a point on the photo, which clear takes away; two more draw a line which,
     * validated, becomes the capture's stored lines (the photo's pixels under the touches), and the
     * capture's mode comes back.
     */
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveRoomPhotoProject("Salon lignes");
        ConfiguratorPresenter presenter = open("Salon lignes");

        edit(ControlsScreen.LINE_EDITOR_BEGIN);
        assertEquals(Mode3d.LINE_EDITOR, presenter.projectStateStore.mode3d);
        touch(540, 1060);
        frames(5);
        tap(ControlsScreen.LINE_EDITOR_CLEAR);
        touch(270, 825);
        touch(810, 1095);
        frames(5);
        tap(ControlsScreen.LINE_EDITOR_VALIDATE_RESULT);
        framesUntil(presenter, Mode3d.FREEZE);
        framesUntil(() -> "200.0:200.0;600.0:400.0;".equals(storedCapture("Salon lignes").lines()));

        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        assertEquals("200.0:200.0;600.0:400.0;", storedCapture("Salon lignes").lines());
    }
}
