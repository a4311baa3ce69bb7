/*
 * Runnable that defers a static AdsMediaSource call on a captured source and listener: kind 0 runs
 * AdsMediaSource.b, every other kind runs AdsMediaSource.c.
 */
package androidx.media3.exoplayer.source.ads;

public final class b_2 implements Runnable {
    public final int a;
    public final AdsMediaSource b;
    public final AdsMediaSource.ComponentListener c;

    public b_2(AdsMediaSource adsMediaSource, AdsMediaSource.ComponentListener componentListener, int kind) {
        this.a = kind;
        this.b = adsMediaSource;
        this.c = componentListener;
    }

    @Override
    public final void run() {
        // Only 0 is matched, so 1 or any other value takes the c path.
        switch (this.a) {
            case 0:
                AdsMediaSource.b(this.b, this.c);
                return;
            default:
                AdsMediaSource.c(this.b, this.c);
                return;
        }
    }
}
