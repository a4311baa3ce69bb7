// Stand-in for media3's androidx.media3.common.Player (media3 is not served).
package androidx.media3.common;

import android.view.SurfaceView;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * media3 also defines REPEAT_MODE_ALL as 2, which this stub leaves out.
     */
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onVideoSizeChanged(VideoSize videoSize) {}

        default void onPlayerError(PlaybackException error) {}
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    void stop();

    void release();

    int getPlaybackState();

    boolean isPlaying();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    long getDuration();

    long getCurrentPosition();

    void seekTo(long positionMs);

    int getRepeatMode();

    void setRepeatMode(int repeatMode);

    VideoSize getVideoSize();

    void setVideoSurfaceView(SurfaceView surfaceView);
}
