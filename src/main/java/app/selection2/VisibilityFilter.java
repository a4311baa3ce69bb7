package app.selection2;

import app.poi.ConfigPoint;
import app.poi.InfoPoint;
import iteration.Condition;

/**
 * Filters POIs by visibility status for selection operations.
 */
public final class VisibilityFilter implements Condition {
    /** Indicates whether this filter targets POIs (0) or shaded objects (not 0). */
    public final int visible;
    /** The visibility state to filter for. */
    public final boolean visibilityWanted;


    /**
     * Constructs a new VisibilityFilter with the given visibility parameters.
     * @param visibilityWanted The visibility state this filter should accept
     * @param visible Selector for POI (0) or shaded objects (not 0)
     */
    public VisibilityFilter(final boolean visibilityWanted, final int visible) {
        // Any nonzero value routes to the shade check.
        this.visible     = visible;
        this.visibilityWanted = visibilityWanted;
    }


    /**
     * Determines whether the given object passes this filter's visibility test.
     * Routes to either POI-specific or shade-specific visibility checking
     * based on the visible flag set during construction.
     * @param object The object to test (cast to ConfigPoint or InfoPoint)
     * @return true if the object's visibility differs from the wanted state
     */
    @Override
    public final boolean matches(final Object object) {
        // Returns true for objects whose visibility differs from the wanted value, so the matching
        // objects are the ones to toggle.
        switch (this.visible) {
            case 0: {
                return SelectionHelper.isPoiVisible(this.visibilityWanted, (ConfigPoint) object);
            }
            default: {
                return SelectionHelper.isShadedVisible(this.visibilityWanted, (InfoPoint) object);
            }
        }

    }
}
