package androidx.media3.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The video screen's player (stand-in for media3's ExoPlayer): a local MP4 gets ready with the
 * duration and picture size of its header and plays on request; a missing file reports an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExoPlayerStandInTest {

    private static byte[] box(String type, byte[] body) {
        return ByteBuffer.allocate(8 + body.length)
                .putInt(8 + body.length).put(type.getBytes()).put(body).array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** An MP4 header: 5 s at timescale 600, one 640x360 video track. */
    private static byte[] mp4() {
        ByteBuffer mvhd = ByteBuffer.allocate(100);
        mvhd.putInt(0).putInt(0).putInt(0).putInt(600).putInt(3000);
        ByteBuffer tkhd = ByteBuffer.allocate(84);
        tkhd.position(76);
        tkhd.putInt(640 << 16).putInt(360 << 16);
        return concat(
                box("ftyp", "isom\0\0\0\0".getBytes()),
                box("moov", concat(box("mvhd", mvhd.array()), box("trak", box("tkhd", tkhd.array())))),
                box("mdat", new byte[256]));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aLocalVideoGetsReadyWithItsDurationAndSizeAndPlays() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), mp4());
        List<Integer> states = new ArrayList<>();
        List<VideoSize> sizes = new ArrayList<>();

        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                states.add(playbackState);
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                sizes.add(videoSize);
            }
        });
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)));
        player.prepare();
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);

        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(states.contains(Player.STATE_BUFFERING));
        assertEquals(5000, player.getDuration());
        assertEquals(1, sizes.size());
        assertEquals(640, sizes.get(0).width);
        assertEquals(360, sizes.get(0).height);

        assertFalse(player.isPlaying());
        player.play();
        assertTrue(player.isPlaying());
        player.pause();
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void aMissingVideoReportsAFileNotFoundError() throws IOException, InterruptedException {
        File file = File.createTempFile("gone", ".mp4");
        assertTrue(file.delete());
        List<PlaybackException> errors = new ArrayList<>();

        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                errors.add(error);
            }
        });
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)));
        player.prepare();
        waitFor(() -> !errors.isEmpty());

        assertEquals(1, errors.size());
        assertEquals(PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND, errors.get(0).errorCode);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        player.release();
    }
}
