/*
 * Unit checks on the rules for capture editing, run under Robolectric without opening the 3D view.
 * Each test writes one-byte marker files into the app's files directory through file(). It then
 * drives WhitePageCaptureEditor, Project.prepareForCreation or EnvironmentData.updateMask, and
 * checks which paths come back, which files still exist and what the reloaded mask holds. The mask
 * test saves its project before any mask update, inside a DownloadSession that is closed when the
 * block ends.
 */
package capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.capture.EnvironmentData;
import app.datalayer.factory.CachedDataType;
import app.datalayer.factory.DataLayer;
import app.geometry.StringPair;

import capture.control.WhitePageCaptureEditor;

import com.talrerel.osmose.android.services.DownloadSession;
import com.talrerel.osmose.core.model.enums.project.EnvironmentType;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.UserCapture;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the room-photo modes rest on: which photo the eraser shows, how a drawn mask is stored or dropped. */
@RunWith(RobolectricTestRunner.class)
public class RoomPhotoRulesTest {

    /**
     * The helper writes the single byte 1, so both a file's existence and its content can be
     * checked; calling it again with the same name overwrites the file.
     */
    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), new byte[]{1});
        return file;
    }

    /** The eraser shows the original of a corrected capture, else its pending photo while it exists, else its photo. */
    @Test
    public void theEraserShowsThePendingPhotoThenThePhotoThenTheOriginal() throws Exception {
        File photo = file("photo.png");
        File original = file("original.png");
        File pending = file("pending.png");
        UserCapture capture = new UserCapture();
        capture.setPhoto(photo.getAbsolutePath());
        capture.setOriginalPhoto(original.getAbsolutePath());
        // The editor is built directly, and its capture and pending photo are set by hand through
        // its fields.
        WhitePageCaptureEditor editor = new WhitePageCaptureEditor(1);
        editor.capture = capture;
        editor.photoFile = pending;
        // When the capture is not corrected and the pending file exists, the pending photo comes
        // first.
        assertEquals(pending, editor.resolvePhotoFile());
        editor.corrected = true;
        // With corrected set to true, the original wins even though the pending file still exists.
        assertEquals(original, editor.resolvePhotoFile());
        editor.corrected = false;
        pending.delete();
        // With the pending file deleted and corrected false, the editor falls back to the photo.
        assertEquals(photo, editor.resolvePhotoFile());
        capture.setPhoto(null);
        // With no photo path set, the original is the last fallback.
        assertEquals(original, editor.resolvePhotoFile());
        // discarding drops the pending photo's file with the edit
        File next = file("next.png");
        editor.photoFile = next;
        // Discarding both deletes the pending file and clears editor.capture.
        editor.discardCapture();
        assertFalse(next.exists());
        assertNull(editor.capture);
    }

    /** A room photo with a drawn mask, saved as a new project: its photo and its mask's picture are each copied apart. */
    @Test
    public void aNewProjectCopiesThePhotoAndTheMaskApart() throws Exception {
        File mask = file("mask.png");
        // The mask file's byte 1 is overwritten with 2, so the mask's copy can be told apart from
        // the photo's copy, which keeps byte 1.
        Files.write(mask.toPath(), new byte[]{2});
        UserCapture capture = new UserCapture();
        capture.setOriginalPhoto(file("room.jpg").getAbsolutePath());
        // The points are written as x:y pairs, each ended by a semicolon, the same format the
        // stored masks use below.
        capture.mask().setMask(mask.getAbsolutePath(), "8.0:8.0;56.0:8.0;32.0:40.0;");
        Project project = new Project();
        project.environment().userCaptures().add(capture);
        project.environment().setType(EnvironmentType.USER_CAPTURE);
        // After this call, the first capture's photo and mask paths are read back and compared
        // byte for byte.
        project.prepareForCreation(true, false, true);
        UserCapture copy = project.environment().userCaptures().first();
        assertArrayEquals("the photo's copy is the photo", new byte[]{1}, Files.readAllBytes(new File(copy.getOriginalPhoto()).toPath()));
        assertArrayEquals(new byte[]{2}, Files.readAllBytes(new File(copy.mask().maskAsImage).toPath()));
    }

    /**
     * A drawn mask without a stored row gets one (and its id); drawn again it is saved over that
     * row; a mask without points is dropped with its picture.
     */
    @Test
    public void aDrawnMaskIsStoredOnceThenSavedThenDroppedWhenEmpty() throws Exception {
        // Try-with-resources closes the session even if an assertion fails.
        try (DownloadSession ignored = DownloadSession.downloaded()) {
            Furniture oslo = DataLayer.getFurnitureData().furniture(100L);
            Project project = new Project();
            project.setName("Salon photo");
            project.addConfiguration(DataLayer.getConfigurationData().createConfiguration(oslo, null, null, true, false));
            UserCapture capture = new UserCapture();
            capture.setPhoto(file("room.png").getAbsolutePath());
            project.environment().userCaptures().add(capture);
            project.environment().setType(EnvironmentType.USER_CAPTURE);
            DataLayer.getProjectData().saveProject(project, true, false);
            EnvironmentData environments = (EnvironmentData) DataLayer.getInstance().getData(CachedDataType.ENVIRONMENTS);

            File first = file("mask1.png");
            environments.updateMask(capture, new StringPair(first.getAbsolutePath(), "8.0:8.0;56.0:8.0;32.0:40.0;"));
            // A positive id shows that a row was created for the first mask.
            long row = capture.mask().id();
            assertTrue(row > 0);
            // The mask is reloaded from storage rather than read off the in-memory capture, so the
            // check covers what was saved.
            BaseCapture.Mask stored = environments.loadCaptures(project, BaseCapture.CaptureType.USER, UserCapture::new).get(0).mask();
            assertEquals(row, stored.id());
            assertEquals(first.getAbsolutePath(), stored.maskAsImage);

            File second = file("mask2.png");
            environments.updateMask(capture, new StringPair(second.getAbsolutePath(), "1.0:1.0;9.0:1.0;5.0:7.0;"));
            // The same id shows the second mask updated the existing row instead of adding a new
            // one.
            assertEquals(row, capture.mask().id());
            // Replacing the mask deletes the earlier picture's file.
            assertFalse("the earlier picture goes", first.exists());
            stored = environments.loadCaptures(project, BaseCapture.CaptureType.USER, UserCapture::new).get(0).mask();
            assertEquals("1.0:1.0;9.0:1.0;5.0:7.0;", stored.maskAsString);
            assertEquals(second.getAbsolutePath(), stored.maskAsImage);

            // no points: the picture is not kept, the stored mask goes
            environments.updateMask(capture, new StringPair(file("mask3.png").getAbsolutePath(), ""));
            // An empty points string also clears the in-memory picture path.
            assertNull(capture.mask().maskAsImage);
            assertFalse(second.exists());
            stored = environments.loadCaptures(project, BaseCapture.CaptureType.USER, UserCapture::new).get(0).mask();
            // When the stored mask is gone, the reloaded capture's mask has id -1 and no points
            // string.
            assertEquals(-1, stored.id());
            assertNull(stored.maskAsString);
        }
    }
}
