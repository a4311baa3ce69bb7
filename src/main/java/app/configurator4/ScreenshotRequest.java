package app.configurator4;

import app.cart.CartAction;
import app.export.CaptureKind;

/**
 * One screenshot request: the kind of capture, and the input that asked for it (null when none).
 */
public final class ScreenshotRequest {
    public final CaptureKind type;
    public final CartAction simulatePlacements;

    public ScreenshotRequest(CaptureKind type, CartAction simulatePlacements) {
        this.type = type;
        this.simulatePlacements = simulatePlacements;
    }

    /** Bit 1 of the mask gives a plain SCREENSHOT kind, bit 2 no input. */
    public ScreenshotRequest(CaptureKind type, CartAction simulatePlacements, int mask, Object unused) {
        this((mask & 1) != 0 ? CaptureKind.SCREENSHOT : type, (mask & 2) != 0 ? null : simulatePlacements);
    }

    public CaptureKind getCaptureKind() {
        return type;
    }
}
