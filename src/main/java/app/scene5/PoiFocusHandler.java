package app.scene5;

import app.poi.ConfigPoint;
import app.poi.PoiObject;
import app.poi.PoiVisibility;

import app.selection2.SelectionController;
import app.selection2.SelectionHelper;

import app.support.AppHelpers;

import java.util.Iterator;

/**
 * Owns the overall POI visibility state and moves the single focused point within the current
 * selection.
 */
public final class PoiFocusHandler {
    public final SelectionController selection;
    public PoiVisibility poiVisibility;

    public PoiFocusHandler(SelectionController selection) {
        this.poiVisibility = PoiVisibility.POI_VISIBLE;
        this.selection = selection;
    }

    private static boolean canFocus(ConfigPoint poi) {
        return poi.visibility != PoiVisibility.POI_FOCUS;
    }

    // Queries hand their values on as Object.
    private static boolean canFocus(Object poi) {
        return canFocus((ConfigPoint) poi);
    }

    public void updateVisibility() {
        SelectionHelper helper = this.selection.helper;
        // Other POIs are hidden while the view has a point from AppHelpers.linkedConfigPoint. Otherwise they stay
        // visible. The selected point is cleared in either case.
        this.poiVisibility = helper != null && AppHelpers.linkedConfigPoint(helper.view) != null ? PoiVisibility.POI_UNVISIBLE : PoiVisibility.POI_VISIBLE;
        this.selection.select((ConfigPoint)null, null, true);
    }

    /**
     * A null point clears the focus. The point is marked focused even when it is already selected.
     * In that case the other points are left unchanged.
     */
    public void focusPoi(ConfigPoint poi) {
        if (poi == null) {
            this.updateVisibility();
        } else {
            PoiVisibility focus = PoiVisibility.POI_FOCUS;
            poi.setVisibility(focus);
            if (poi != this.selection.selectedPoi) {
                SelectionHelper helper = this.selection.helper;
                // With no helper, only the handler state falls back to visible and nothing is
                // selected.
                if (helper == null) {
                    this.poiVisibility = PoiVisibility.POI_VISIBLE;
                } else {
                    this.poiVisibility = focus;
                    // Points other than the newly focused one fall back to plain visibility.
                    Iterator iterator = helper.collectSelectables().filter(p -> p != poi).iterator();

                    while(iterator.hasNext()) {
                        PoiObject visiblePoint = (PoiObject)iterator.next();
                        visiblePoint.setVisibility(PoiVisibility.POI_VISIBLE);
                    }

                    this.selection.select(poi, null, true);
                }
            }
        }
    }
}
