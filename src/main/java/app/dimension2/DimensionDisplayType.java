/*
 * Maps each display type to the DimensionDisplay subclass that construct builds, keyed by the
 * variant number of the SwitchingFunction stored with each constant.
 */
package app.dimension2;

import camera.FovAdjustable;
import app.scene3.CompositeObj;
import app.scene7.TextStyle;

public enum DimensionDisplayType {
    FURNITURE_DIMENSION(new SwitchingFunction(19)), 
    FURNITURE_DIMENSION_ROTATION(new SwitchingFunction(20)), 
    MODULAR_DIMENSION(new SwitchingFunction(21));
    
    private final DisplayFactory constructor;
    
    private DimensionDisplayType(final DisplayFactory constructor) {
        this.constructor = constructor;
    }
    
    /**
     * Variant 19 builds a FurnitureDimension, and 20 builds a FurnitureDimensionRotation that
     * selects the given object. Any other variant, including 21, builds an ObjectDimensionDisplay
     * with no selection. The selection is assigned only after the constructor has already
     * refreshed once.
     */
    public DimensionDisplay construct(final TextStyle textStyle, final CompositeObj compositeObj, final FovAdjustable updateContext) {
        switch (((SwitchingFunction) this.constructor).variant) {
            default: {
                final ObjectDimensionDisplay objectDimensionDisplay = new ObjectDimensionDisplay(textStyle, compositeObj, updateContext);
                final ObjectDimensionDisplay objectDimensionDisplay2 = objectDimensionDisplay;
                final CompositeObj compositeObj2 = null;
                objectDimensionDisplay2.selectedOwner = compositeObj2;
                return objectDimensionDisplay;
            }
            case 19: {
                return new FurnitureDimension(textStyle, compositeObj, updateContext);
            }
            case 20: {
                final FurnitureDimensionRotation furnitureDimensionRotation = new FurnitureDimensionRotation(textStyle, compositeObj, updateContext);
                furnitureDimensionRotation.selectedOwner = compositeObj;
                return furnitureDimensionRotation;
            }
        }
    }
}
