package platform;

/**
 * Screen density ranges; clicPrecision is how far, in pixels, a touch may move and still count as
 * a click (10 density-independent pixels).
 */
public enum DensityBucket {
    DENSITY_0_75(0.75f),
    DENSITY_1(1f),
    DENSITY_1_5(1.5f),
    DENSITY_2(2f),
    DENSITY_3(3f),
    DENSITY_4(4f),
    /** A density that could not be read; the screen's size decides instead (ArSceneTask). No measured ratio maps here. */
    DENSITY_ERROR(1f);

    public final float density;
    public final float clicPrecision;

    DensityBucket(float density) {
        this.density = density;
        this.clicPrecision = 10f * density;
    }
}
