package app.scene5;

import app.poi.ConfigPoint;

/** Keeps the configuration points that take furniture, not only shades (FunctionAdapter's kind 1). */
public final class FurnitureFilter {
    private FurnitureFilter() {
    }

    public static boolean accepts(final ConfigPoint point) {
        return !point.anchorData.shadeOnly;
    }
}
