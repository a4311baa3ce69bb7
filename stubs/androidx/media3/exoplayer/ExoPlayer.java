// Stand-in for media3's androidx.media3.exoplayer.ExoPlayer (media3 is not served). No
// decoding: the player reads the media it is given and reports its state from the file
// (ready when it can be read, its length and picture size from an MP4 header, ended when its
// duration has played).
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

public interface ExoPlayer extends Player {
    void setMediaSource(MediaSource mediaSource);

    final class Builder {
        private final Context context;
        private DefaultBandwidthMeter bandwidthMeter;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setBandwidthMeter(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayerImpl(context, bandwidthMeter);
        }
    }
}
