package capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;

import java.io.File;
import java.util.List;

import app.configurator3.ControlsScreen;
import app.configurator4.ConfiguratorPresenter;

import org.junit.Test;

/** The mask (drawing) editor, opened from the menu of a room photo. */
public class MaskEditorTest extends RoomPhotoScreen {
    /**
     * Three touches draw a mask on the photo, undo takes its last point back and redo puts it
     * again, the buttons following the drawing's state on the main thread (its state comes on a
     * worker); validated, the drawn mask is stored with the capture (its picture and points, the
     * photo's pixels under the touches) and the configurator goes back to the capture's mode.
     */
    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        saveRoomPhotoProject("Salon masque");
        ConfiguratorPresenter presenter = open("Salon masque");

        edit(ControlsScreen.DRAWING_BEGIN);
        assertEquals(Mode3d.MASK_EDITOR, presenter.projectStateStore.mode3d);
        // The editor's right column is a narrow bar beside the photo, not stretched over the whole screen.
        View column = (View) control(ControlsScreen.DRAWING_VALIDATE).getParent();
        int screenWidth = column.getRootView().getWidth();
        assertTrue("the right column is " + column.getWidth() + " px wide on a " + screenWidth + " px screen",
                column.getWidth() < screenWidth / 4);
        touch(270, 825);
        touch(810, 825);
        touch(540, 1095);
        frames(5);
        assertFalse(enabled(ControlsScreen.DRAWING_REDO));
        tap(ControlsScreen.DRAWING_UNDO);
        tap(ControlsScreen.DRAWING_REDO);
        assertFalse(enabled(ControlsScreen.DRAWING_REDO));
        assertEquals(List.of(), viewsTouchedOffTheMainThread());
        tap(ControlsScreen.DRAWING_VALIDATE);
        framesUntil(presenter, Mode3d.FREEZE);
        frames();
        assertNull(control(ControlsScreen.DRAWING_UNDO));

        assertEquals(Mode3d.FREEZE, presenter.projectStateStore.mode3d);
        assertFalse(presenter.dialogController.isShowing);
        BaseCapture.Mask mask = storedCapture("Salon masque").mask();
        assertEquals("200.0:200.0;600.0:200.0;400.0:400.0;", mask.maskAsString);
        // Its picture is white inside the drawn points (at the photo's pixels) and dark outside.
        assertEquals(LIGHT, pixel(new File(mask.maskAsImage), 250, 210));
        assertEquals(DARK, pixel(new File(mask.maskAsImage), 250, 389));
    }

    /**
     * The device's back leaves the configurator while the mask editor is open: the GL thread's dispose
     * of the scene ends without an error (the editor's stage, the scene's, is disposed once: the
     * component session's own stop task disposed it again, "buffer ... already disposed").
     */
    @Test
    public void backFromTheMaskEditor() throws Exception {
        home = (BaseActivity) run();
        saveRoomPhotoProject("Salon retour");
        open("Salon retour");
        edit(ControlsScreen.DRAWING_BEGIN);
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // The finishing screen's view waits for the GL thread to dispose the scene: its part is done here.
        ApplicationListener scene = engine;
        screen = null;
        engine = null;
        scene.dispose();
    }
}
