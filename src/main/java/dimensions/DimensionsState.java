/*
 * Holds the key and settings for the dimensions engine: whether measuring is on, a manual size in
 * a chosen unit, and two bounds vectors. It starts enabled, with zero vectors and centimetres.
 */
package dimensions;

import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;

import measure.LengthUnit;
import app.geometry.Vector32;

public final class DimensionsState extends ComponentKey {
    public final Vector32 size = new Vector32();

    public final Vector32 minBounds = new Vector32();

    public final Vector32 maxBounds = new Vector32();

    public LengthUnit unit = LengthUnit.METRIC_CM;

    public boolean enabled = true;

    public DimensionsState() {
        // The dimensions engine id ties this key to DimensionsComponent, whose buildComponent
        // casts the key back to this class.
        super(DimensionsComponent.dimensionsComponentId);
    }

    public static boolean isEnabled(DimensionsState state) {
        return state.enabled;
    }

    public static Vector32 getSize(DimensionsState state) {
        return state.size;
    }

    public static LengthUnit getUnit(DimensionsState state) {
        return state.unit;
    }
}
