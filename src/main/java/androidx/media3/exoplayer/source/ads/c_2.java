/*
 * Runnable that holds a kind and two untyped arguments for a deferred static call: kind 0 passes
 * an AdPrepareListener and a MediaPeriodId to AdPrepareListener.a, every other kind passes a
 * ComponentListener and an AdPlaybackState to ComponentListener.a.
 */
package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.exoplayer.source.MediaSource;

public final class c_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object first = this.b;
        Object second = this.c;
        // The casts happen only here, so arguments of the wrong type for the kind fail with
        // ClassCastException when run, not at construction.
        switch (kind) {
            case 0:
                AdsMediaSource.AdPrepareListener.a((AdsMediaSource.AdPrepareListener) first, (MediaSource.MediaPeriodId) second);
                return;
            default:
                AdsMediaSource.ComponentListener.a((AdsMediaSource.ComponentListener) first, (AdPlaybackState) second);
                return;
        }
    }
}
