package dimensions;

import com.talrerel.toolbox.editiontools.component_manager.ComponentKey;

import measure.LengthUnit;
import math3d.Vec3;

/**
 * Settings for the dimensions component: the size in the given unit and whether measuring is
 * enabled. New instances start enabled, in centimeters, with zero size.
 */
public final class DimensionsState extends ComponentKey {
    public final Vec3 size = new Vec3();

    public final Vec3 minBounds = new Vec3();

    public final Vec3 maxBounds = new Vec3();

    public LengthUnit unit = LengthUnit.METRIC_CM;

    public boolean enabled = true;

    public DimensionsState() {
        super(DimensionsComponent.dimensionsComponentId);
    }

    public static boolean isEnabled(DimensionsState state) {
        return state.enabled;
    }

    public static Vec3 getSize(DimensionsState state) {
        return state.size;
    }

    public static LengthUnit getUnit(DimensionsState state) {
        return state.unit;
    }
}
