package app.dimension2;

import app.scene3.CompositeObj;
import app.scene7.TextStyle;
import camera.FovAdjustable;

/**
 * Measures the composite it was built for, in that composite's own orientation (a box turned
 * with the object rather than aligned with the owner).
 */
public final class FurnitureDimensionRotation extends FurnitureDimension {
    public FurnitureDimensionRotation(final TextStyle textStyle, final CompositeObj compositeObj, final FovAdjustable updateContext) {
        super(textStyle, compositeObj, updateContext);
    }
}
