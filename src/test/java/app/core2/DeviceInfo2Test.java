/*
 * Tests DeviceInfo2 against a mocked Gdx.graphics. Its density bucket is computed once per
 * instance, using upper-inclusive bounds, and kept, while its width and height are read from the
 * screen on each call and never fall below one pixel.
 */
package app.core2;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;

import org.junit.After;
import org.junit.Test;

import platform.DensityBucket;

public class DeviceInfo2Test {
    /**
     * Read by the mock on each call, so changing it after screen() changes what the mock reports
     * without replacing it.
     */
    private float density;

    private void screen(final int width, final int height) {
        // Replaces the global graphics object that DeviceInfo2 reads.
        Gdx.graphics = new MockGraphics() {
            @Override public float getDensity() { return density; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
        };
    }

    @After
    public void noScreen() {
        // Clears the global after each test, so no later test sees this mock.
        Gdx.graphics = null;
    }

    @Test
    public void densityBucketsAreUpperInclusiveAndKeptOnceComputed() {
        screen(1080, 1920);
        density = 1.5f;
        DeviceInfo2 device = new DeviceInfo2();
        assertEquals(DensityBucket.DENSITY_1_5, device.getDensityBucket());
        density = 3.5f;
        // The same instance keeps DENSITY_1_5 after density rises to 3.5, because it computed the
        // bucket once; a new instance reads 3.5 and gets DENSITY_4.
        assertEquals(DensityBucket.DENSITY_1_5, device.getDensityBucket());
        assertEquals(DensityBucket.DENSITY_4, new DeviceInfo2().getDensityBucket());
        density = 2.1f;
        // 2.1 is above the bound that covers 2 and falls into DENSITY_3.
        assertEquals(DensityBucket.DENSITY_3, new DeviceInfo2().getDensityBucket());
        density = 0.75f;
        assertEquals(DensityBucket.DENSITY_0_75, new DeviceInfo2().getDensityBucket());
    }

    @Test
    public void aMinimisedScreenStillMeasuresOnePixel() {
        screen(0, 0);
        DeviceInfo2 device = new DeviceInfo2();
        // A zero-sized screen is reported as 1 by 1 rather than 0.
        assertEquals(1f, device.getWidth(), 0f);
        assertEquals(1f, device.getHeight(), 0f);
        screen(800, 600);
        // The same instance reports the new size at once, so width and height are not cached like
        // the bucket.
        assertEquals(800f, device.getWidth(), 0f);
        assertEquals(600f, device.getHeight(), 0f);
    }
}
