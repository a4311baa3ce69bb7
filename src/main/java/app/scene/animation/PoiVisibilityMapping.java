/*
 * Table indexed by PoiVisibility ordinal holding 1 for POI_VISIBLE, 2 for POI_UNVISIBLE and 3 for
 * POI_FOCUS, and 0 elsewhere; each guarded assignment leaves its slot 0 if that constant is
 * absent.
 */
package app.scene.animation;

import app.poi.PoiVisibility;

public abstract class PoiVisibilityMapping {
    public static final int[] $SwitchMap$app$poi$PoiVisibility = new int[PoiVisibility.values().length];

    static {
        try {
            $SwitchMap$app$poi$PoiVisibility[PoiVisibility.POI_VISIBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$poi$PoiVisibility[PoiVisibility.POI_UNVISIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$poi$PoiVisibility[PoiVisibility.POI_FOCUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
