/*
 * Reports screen facts to the platform layer from libGDX's global Gdx.graphics, Gdx.input and
 * Gdx.app objects, so every method except isIosPortrait needs those globals to exist when it is
 * called. Sizes are clamped to at least one pixel, and the native orientation and application type
 * are mapped onto the platform enums. The density ratio is sorted into a bucket on first request
 * and then cached in a public field. isTablet divides the smaller clamped side by the same ratio
 * to get density-independent units.
 */
package app.core2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import platform.DensityBucket;
import platform.DeviceInfo;
import platform.Orientation;
import platform.Platform;

public final class DeviceInfo2 implements DeviceInfo {
    /**
     * Clamping to 1 keeps callers that divide by the height or width from dividing by zero when
     * libGDX reports a zero size.
     */
    public final float getHeight() {
        return Math.max(Gdx.graphics.getHeight(), 1F);
    }

    public final float getWidth() {
        return Math.max(Gdx.graphics.getWidth(), 1F);
    }

    public final Orientation getOrientation() {
        Orientation orientation;
        // This is the device's native orientation, not its current rotation; only Portrait maps to
        // Portrait, and Landscape or any other value becomes Landscape.
        switch (Gdx.input.getNativeOrientation()) {
            case Portrait:
                orientation = Orientation.Portrait;
                break;
            default:
                orientation = Orientation.Landscape;
                break;
        }
        return orientation;
    }

    public final Platform getPlatform() {
        Platform platform;
        // Only Android, WebGL and iOS are mapped; desktop, headless and any other type give null,
        // so callers must handle a null platform.
        switch (Gdx.app.getType()) {
            case Android:
                platform = Platform.ANDROID;
                break;
            case WebGL:
                platform = Platform.WEB;
                break;
            case iOS:
                platform = Platform.IOS;
                break;
            default:
                platform = null;
                break;
        }
        return platform;
    }

    public final DensityBucket getDensityBucket() {
        // Computed only while the field is null, so later calls return the cached bucket even if
        // the density changes. Each bound is inclusive: a ratio of 1.5 gives DENSITY_1_5, 1.6
        // gives DENSITY_2, and anything above 3 gives DENSITY_4.
        if (densityBucket == null) {
            float ratio = Gdx.graphics.getDensity();
            if (ratio <= 0.75F) {
                densityBucket = DensityBucket.DENSITY_0_75;
            } else if (ratio <= 1.0F) {
                densityBucket = DensityBucket.DENSITY_1;
            } else if (ratio <= 1.5F) {
                densityBucket = DensityBucket.DENSITY_1_5;
            } else if (ratio <= 2.0F) {
                densityBucket = DensityBucket.DENSITY_2;
            } else if (ratio <= 3.0F) {
                densityBucket = DensityBucket.DENSITY_3;
            } else {
                densityBucket = DensityBucket.DENSITY_4;
            }
        }
        return densityBucket;
    }

    /** A tablet screen: its smallest side is 600 dp or more (the is_tablet resource rule). */
    public final boolean isTablet() {
        // Example: a 1200 by 1920 pixel screen at density 2 gives 1200 / 2 = 600, which counts as
        // a tablet; at density 3 it gives 400, which does not.
        return Math.min(getWidth(), getHeight()) / Gdx.graphics.getDensity() >= 600f;
    }

    public final boolean isIosPortrait() {
        // Unlike the other methods, this one checks Gdx.app and Gdx.graphics for null, so it
        // returns false rather than throwing before the backend exists; a square screen is not
        // portrait.
        Application app = Gdx.app;
        return app != null
                && Gdx.graphics != null
                && app.getType() == Application.ApplicationType.iOS
                && Gdx.graphics.getWidth() < Gdx.graphics.getHeight();
    }

    /**
     * Written only by getDensityBucket; null means not yet computed.
     */
    public DensityBucket densityBucket;
}
