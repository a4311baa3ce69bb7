/*
 * Runnable that holds a kind and three untyped arguments for a deferred static call: kind 0 passes
 * an AdPrepareListener, a MediaPeriodId and an IOException to AdPrepareListener.b, every other
 * kind passes a ServerSideAdInsertionMediaSource, an ImmutableMap and a Timeline to
 * ServerSideAdInsertionMediaSource.a.
 */
package androidx.media3.exoplayer.source.ads;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableMap;

import java.io.IOException;

public final class d_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The kind comes first here, but the casts still wait for run, so wrong argument types show up
     * only then as ClassCastException.
     */
    public d_2(int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object first = this.b;
        Object second = this.c;
        Object third = this.d;
        switch (kind) {
            case 0:
                AdsMediaSource.AdPrepareListener.b((AdsMediaSource.AdPrepareListener) first, (MediaSource.MediaPeriodId) second, (IOException) third);
                return;
            default:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) first, (ImmutableMap) second, (Timeline) third);
                return;
        }
    }
}
