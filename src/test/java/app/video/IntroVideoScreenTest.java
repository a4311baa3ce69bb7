/*
 * Starts the app against a sample catalog whose intro video is a generated 2-second MP4, presses
 * Replay in settings, and follows the video screen to its end. The box and mp4 helpers write a
 * minimal MP4: a file type box, a movie box holding only a movie header, and a media data box. The
 * test catches the started Intent, builds the VideoActivity from it, polls until the player
 * fragment is ready, then advances the main looper past the video's length and expects the
 * activity to finish.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.media3.common.Player;

import app.catalog.SampleCatalog;
import app.screenprefs.ScreenPreferences;
import app.ui2.SettingsScreen;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.VideoActivity;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.videoplayer.VideoPlayer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/**
 * From the program's start, "Replay" of the settings' intro video (the catalog's version gives
 * one) plays it full screen to its end, then the video screen closes and is marked seen.
 */
public class IntroVideoScreenTest extends SettingsScreen {

    /**
     * Builds one MP4 box: a 4-byte big-endian size, the 4-character type, then the body. The size
     * counts the 8 header bytes, so an mdat with 64 body bytes gets size 72.
     */
    private static byte[] box(String type, byte[] body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(8 + body.length);
        // writeBytes keeps only the low byte of each char, so the type must be four ASCII
        // characters.
        out.writeBytes(type);
        out.write(body);
        return bytes.toByteArray();
    }

    /** An MP4 of the given length: file type, and a movie header with its time scale and duration. */
    static File mp4(long durationMs) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(mvhd);
        out.writeInt(0); // version, flags
        out.writeInt(0); // creation
        out.writeInt(0); // modification
        // With 1000 units per second, the duration field is in milliseconds: 2000 means 2 s.
        out.writeInt(1000); // time scale
        // The cast keeps the low 32 bits, which is all a version-0 movie header's duration field
        // holds.
        out.writeInt((int) durationMs);
        // Zeros fill out the rest of a version-0 movie header, whose body is 100 bytes (20 written
        // above plus these 80).
        out.write(new byte[80]);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(box("ftyp", "isom\0\0\0\0isom".getBytes("US-ASCII")));
        file.write(box("moov", box("mvhd", mvhd.toByteArray())));
        // The media data box holds only zeros; the movie header alone gives the duration that the
        // test checks.
        file.write(box("mdat", new byte[64]));
        File video = File.createTempFile("intro", ".mp4");
        Files.write(video.toPath(), file.toByteArray());
        return video;
    }

    /** The sample catalog, its version giving a 2 s intro video. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Points the catalog version's video_url, null in the sample, at the generated file's
        // absolute path before the server starts serving.
        File data = SampleCatalog.edited("version.json", "\"video_url\": null", "\"video_url\": \"" + mp4(2000).getAbsolutePath() + "\"");
        serve(data);
    }

    @Override
    @Test
    public void start() throws Exception {
        home = (BaseActivity) run();
        TextView replay = row(openSettings(), null, string(R.string.introducing_video)).findViewById(R.id.item_settings_button1);
        assertEquals(string(R.string.replay), replay.getText().toString());
        replay.performClick();
        // Under Robolectric the Replay click only records the Intent, so the VideoActivity is
        // built and set up from it by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();
        // still to show
        assertTrue(ScreenPreferences.isScreenSeen(activity, "HOME_SCREEN_VIDEO_ID"));

        VideoPlayer player = null;
        // Polls for up to 30 s of real time: each pass sleeps 20 ms, runs the main looper's
        // pending work and looks up the VideoPlayer fragment again, until it has a player in
        // STATE_READY.
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && (player == null || player.getPlayer() == null
                || player.getPlayer().getPlaybackState() != Player.STATE_READY); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            player = (VideoPlayer) activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof VideoPlayer).findFirst().orElse(null);
        }
        assertNotNull(player);
        assertEquals(Player.STATE_READY, player.getPlayer().getPlaybackState());
        // 2000 follows from the movie header: 2000 units at a time scale of 1000 per second.
        assertEquals(2000, player.getPlayer().getDuration());
        assertTrue(player.getPlayer().isPlaying());
        assertFalse(activity.isFinishing());

        // Advancing the main looper by 2100 ms, 100 ms past the 2000 ms duration, lets playback
        // reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        assertTrue(activity.isFinishing());
        // not shown again
        assertFalse(ScreenPreferences.isScreenSeen(activity, "HOME_SCREEN_VIDEO_ID"));
    }
}
