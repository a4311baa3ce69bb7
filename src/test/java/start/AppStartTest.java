package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.catalog.SampleCatalog;
import app.catalog.Screen;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.services.DownloadSession;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's start as a test: from the launcher through login, the catalog download from the
 * stand-in server and the terms of use, to the home screen (AppStart's run, which fails otherwise).
 * The server fails on the user's infos (HTTP 500), so that the download lingers, until the user has paused
 * it: its pause button reads "Resume" while paused (the progress bar folded), and "Pause" again once resumed.
 */
public class AppStartTest extends AppStart {
    /** The user's infos in the server's copy of the sample data. */
    private static Path user;
    private static String infos;
    private boolean resumed;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = SampleCatalog.copy();
        user = new File(data, "user.json").toPath();
        infos = Files.readString(user);
        Files.writeString(user, "{");
        serve(data);
    }

    @Override
    @Test
    public void start() throws Exception {
        super.start();
        assertTrue(resumed);
        assertEquals(4, DownloadSession.count("furnitures"));
    }

    @Override
    protected void onStep(Activity current) throws Exception {
        TextView pause = current.findViewById(R.id.pause_resume_button);
        if (resumed || pause == null || !pause.isShown() || !pause.isEnabled()) {
            return;
        }
        assertEquals(current.getString(R.string.pause), pause.getText().toString());
        Screen.touch(pause);
        assertEquals(current.getString(R.string.resume_download), pause.getText().toString());
        assertEquals(0, current.findViewById(R.id.splashscreen_progressbar).getHeight());
        Files.writeString(user, infos);
        Screen.touch(pause);
        assertEquals(current.getString(R.string.pause), pause.getText().toString());
        resumed = true;
    }
}
