// Stand-in for media3's androidx.media3.exoplayer.ExoPlayerImpl (media3 is not served). No
// decoding: prepare() reads the media through its data source on a background thread, takes the
// duration (mvhd) and picture size (tkhd) from an MP4 header when there is one, and reports
// READY, or an error when the media cannot be read. While playing, the position follows the
// clock until the duration is reached (ENDED, or back to the start when repeating).
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {
    private final Context context;
    private final DefaultBandwidthMeter bandwidthMeter;
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private MediaSource mediaSource;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private int repeatMode = REPEAT_MODE_OFF;
    private long durationMs = C.TIME_UNSET;
    private long basePositionMs;
    private long playStartedAt;
    private VideoSize videoSize = VideoSize.UNKNOWN;
    private SurfaceView surfaceView;
    private int generation;
    private final Runnable endOfMedia = this::onEndOfMedia;

    ExoPlayerImpl(Context context, DefaultBandwidthMeter bandwidthMeter) {
        this.context = context;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setTransferListener(bandwidthMeter);
        setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context, http).setTransferListener(bandwidthMeter))
                .createMediaSource(mediaItem));
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        resetTo(STATE_IDLE);
    }

    @Override
    public void prepare() {
        if (mediaSource == null || state != STATE_IDLE) return;
        setState(STATE_BUFFERING);
        final int run = ++generation;
        final MediaSource source = mediaSource;
        Thread loader = new Thread(() -> {
            Object result;
            try {
                result = readHeader(source);
            } catch (IOException e) {
                int code = e instanceof FileNotFoundException ? PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND : PlaybackException.ERROR_CODE_IO_UNSPECIFIED;
                result = new PlaybackException("Source error", e, code);
            }
            final Object loaded = result;
            handler.post(() -> {
                if (run != generation) return;
                if (loaded instanceof PlaybackException) {
                    setState(STATE_IDLE);
                    for (Listener l : listeners) l.onPlayerError((PlaybackException) loaded);
                    return;
                }
                long[] header = (long[]) loaded;
                durationMs = header[0];
                videoSize = new VideoSize((int) header[1], (int) header[2]);
                for (Listener l : listeners) l.onVideoSizeChanged(videoSize);
                setState(STATE_READY);
                updatePlaying();
            });
        }, "ExoPlayerImpl:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    /** Reads the whole media; returns {duration ms (or TIME_UNSET), width, height}. */
    private static long[] readHeader(MediaSource source) throws IOException {
        // The whole media is read before READY and only its first 8 MB are parsed, so a moov box
        // beyond that leaves the duration unset; media3 loads progressively and is not bound by
        // that limit.
        DataSource dataSource = source.createDataSource();
        ByteArrayOutputStream moov = null;
        long[] header = {C.TIME_UNSET, 0, 0};
        try {
            dataSource.open(new DataSpec(source.getMediaItem().localConfiguration.uri));
            byte[] buffer = new byte[64 * 1024];
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                // Only the start of the file and the boxes are needed; big media data is not kept.
                if (all.size() < 8 * 1024 * 1024) all.write(buffer, 0, read);
            }
            // Media without MP4 boxes keeps an unset duration and a 0x0 size, so it never ends;
            // media3 also reads other containers.
            parseBoxes(all.toByteArray(), 0, all.size(), header);
        } finally {
            dataSource.close();
        }
        return header;
    }

    private static void parseBoxes(byte[] data, int start, int end, long[] header) {
        int pos = start;
        while (pos + 8 <= end) {
            long size = readUInt(data, pos);
            String type = new String(data, pos + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            int headerSize = 8;
            if (size == 1 && pos + 16 <= end) {
                size = (readUInt(data, pos + 8) << 32) | readUInt(data, pos + 12);
                headerSize = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < headerSize || pos + size > end) return;
            int body = pos + headerSize;
            if (type.equals("moov") || type.equals("trak")) {
                parseBoxes(data, body, (int) (pos + size), header);
            } else if (type.equals("mvhd") && body + 32 <= end) {
                int version = data[body] & 0xff;
                long timescale;
                long duration;
                if (version == 1) {
                    timescale = readUInt(data, body + 20);
                    duration = (readUInt(data, body + 24) << 32) | readUInt(data, body + 28);
                } else {
                    timescale = readUInt(data, body + 12);
                    duration = readUInt(data, body + 16);
                }
                if (timescale > 0) header[0] = duration * 1000 / timescale;
            } else if (type.equals("tkhd") && size >= headerSize + 84) {
                int last = (int) (pos + size);
                long width = readUInt(data, last - 8) >> 16;
                long height = readUInt(data, last - 4) >> 16;
                if (width > 0 && height > 0 && header[1] == 0) {
                    header[1] = width;
                    header[2] = height;
                }
            }
            pos += (int) size;
        }
    }

    private static long readUInt(byte[] data, int pos) {
        return ((data[pos] & 0xffL) << 24) | ((data[pos + 1] & 0xffL) << 16) | ((data[pos + 2] & 0xffL) << 8) | (data[pos + 3] & 0xffL);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        resetTo(STATE_IDLE);
    }

    @Override
    public void release() {
        resetTo(STATE_IDLE);
        listeners.clear();
        surfaceView = null;
    }

    private void resetTo(int newState) {
        generation++;
        handler.removeCallbacks(endOfMedia);
        basePositionMs = 0;
        if (playing) {
            playing = false;
            for (Listener l : listeners) l.onIsPlayingChanged(false);
        }
        setState(newState);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updatePlaying();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs + (playing ? SystemClock.uptimeMillis() - playStartedAt : 0);
        return durationMs != C.TIME_UNSET ? Math.min(position, durationMs) : position;
    }

    @Override
    public void seekTo(long positionMs) {
        basePositionMs = Math.max(0, durationMs != C.TIME_UNSET ? Math.min(positionMs, durationMs) : positionMs);
        playStartedAt = SystemClock.uptimeMillis();
        // A seek from ENDED goes straight to READY here; media3 passes through BUFFERING first.
        if (state == STATE_ENDED) setState(STATE_READY);
        scheduleEnd();
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public VideoSize getVideoSize() {
        return videoSize;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        // The view is only held: nothing is drawn on it, while media3 renders decoded video to its
        // surface.
        this.surfaceView = surfaceView;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        for (Listener l : listeners) l.onPlaybackStateChanged(newState);
    }

    private void updatePlaying() {
        boolean shouldPlay = playWhenReady && state == STATE_READY;
        if (shouldPlay == playing) return;
        if (shouldPlay) {
            playStartedAt = SystemClock.uptimeMillis();
        } else {
            basePositionMs = getCurrentPosition();
        }
        playing = shouldPlay;
        scheduleEnd();
        for (Listener l : listeners) l.onIsPlayingChanged(shouldPlay);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (playing && durationMs != C.TIME_UNSET) {
            handler.postDelayed(endOfMedia, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void onEndOfMedia() {
        // Only REPEAT_MODE_ONE loops here; with REPEAT_MODE_ALL the single item ends, where media3
        // starts it again.
        if (repeatMode == REPEAT_MODE_ONE) {
            seekTo(0);
            return;
        }
        basePositionMs = durationMs;
        playing = false;
        for (Listener l : listeners) l.onIsPlayingChanged(false);
        setState(STATE_ENDED);
    }
}
