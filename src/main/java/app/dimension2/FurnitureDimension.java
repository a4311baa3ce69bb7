package app.dimension2;

import app.scene3.CompositeObj;
import app.scene7.TextStyle;
import camera.FovAdjustable;

/**
 * Measures the whole furniture: picking one of its nodes does not narrow the box to that node.
 */
public class FurnitureDimension extends ObjectDimensionDisplay {
    public FurnitureDimension(final TextStyle textStyle, final CompositeObj compositeObj, final FovAdjustable updateContext) {
        super(textStyle, compositeObj, updateContext);
    }

    @Override
    public void onObjectChanged(final CompositeObj compositeObj) {
        // The box stays the owner's; it is only measured again.
        if (compositeObj != null && compositeObj.getRootParent() == this.getOwner()) {
            this.refreshDisplay();
        }
    }
}
