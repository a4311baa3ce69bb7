// Stand-in for media3's androidx.media3.exoplayer.upstream.DefaultBandwidthMeter (media3 is not
// served): measures the network transfers it is told about.
package androidx.media3.exoplayer.upstream;

import android.content.Context;
import android.os.SystemClock;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

public final class DefaultBandwidthMeter implements TransferListener {
    private long bytes;
    private long elapsedMs;
    private long startMs;

    private DefaultBandwidthMeter() {}

    /** Bits per second measured so far, 0 before any network transfer. */
    public synchronized long getBitrateEstimate() {
        // Gives 0 until a network transfer ends, unlike media3, which starts from an initial
        // estimate by network type and country.
        return elapsedMs <= 0 ? 0 : bytes * 8000 / elapsedMs;
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (isNetwork) startMs = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        if (isNetwork) bytes += bytesTransferred;
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (isNetwork) elapsedMs += SystemClock.elapsedRealtime() - startMs;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
