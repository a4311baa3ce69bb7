package filters;

import overlays.Overlay;

/** Keeps the overlays that are shown (FunctionAdapter's kind 20). */
public final class OverlayFilter {
    private OverlayFilter() {
    }

    public static boolean accept(final Overlay overlay) {
        return overlay.visible;
    }
}
