/*
 * One class stands in for many small callbacks: the int kind chosen at construction selects which
 * function apply runs and which predicate matches runs. Each branch is a single cast followed by
 * one call or field read. combine ignores kind and merges two Frustum values. The caller must pair
 * each kind with the interface it uses and with the right argument type, since every branch casts.
 */
package app.scene3;

import app.dimension.RoomDimensionDisplay;
import app.dimension2.DimensionDisplay;
import app.model.furniture.ItemTypeFlags;
import app.poi.ConfigPoint;
import bounds.BoundsFunction;
import app.util2.Pair2;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import cupboard.RailAssembly;
import frustum.Frustum;
import iteration.Reducer;
import iteration.Condition;
import app.events.Mapper;
import app.render.material.SceneMaterial;
import tree.AccessorySlots;

public final class FurnitureDispatcher implements Reducer, Mapper, Condition, BoundsFunction {
    /**
     * Kind codes are shared across both methods. apply uses 1, 3, 5, 7, 10 and 12; matches uses 2,
     * 6, 9, 11, 14, 17 to 22 and 26 to 28. Any other code falls to the default branch of whichever
     * method runs.
     */
    public final int kind;

    public FurnitureDispatcher(int flag) {
        this.kind = flag;
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            // Kinds 1, 5 and 10 behave the same way, reading the scene field of an AccessorySlots.
            case 1:
                return ((AccessorySlots) value).scene;
            case 3:
                return CompositeObj.obbShapeOfModel((CompositeObj) value);
            case 5:
                return ((AccessorySlots) value).scene;
            case 7:
                return ((CompositeObj) value).getExternalModelBB();
            case 10:
                return ((AccessorySlots) value).scene;
            case 12:
                return CompositeObj.worldBoxOfModel((CompositeObj) value);
            // Any unlisted kind, such as 0, treats the value as a BasicObj and returns its world
            // bounding box.
            default:
                return ((BasicObj) value).getWorldBoundingBox();
        }
    }

    @Override
    public boolean matches(Object value) {
        switch (this.kind) {
            case 2:
                return CompositeObj.hasModelSet((CompositeObj) value);
            case 6:
                return CompositeObj.isModelVisible((CompositeObj) value);
            case 9:
                return CompositeObj.infoPointCheck((BasicObj) value);
            case 11:
                return CompositeObj.hasModel((CompositeObj) value);
            case 14:
                return CompositeObj.shadableCheck((BasicObj) value);
            case 17:
                return ConfigPoint.needsFootAdjustments((ItemTypeFlags) value);
            case 18:
                return ConfigPoint.hasFootAdjustments((ItemTypeFlags) value);
            case 19:
                return ConfigPoint.hasFlooring((ItemTypeFlags) value);
            case 20:
                return ConfigPoint.requiresFootAdjustments((ItemTypeFlags) value);
            case 21:
                return ConfigPoint.hasLayoutGeneration((ItemTypeFlags) value);
            case 22:
                return RailAssembly.hasMaterialData((SceneMaterial) value);
            case 26:
                return RoomDimensionDisplay.isWallObject((CompositeObj) value);
            case 27:
                return RoomDimensionDisplay.isDimensioned((BasicObj) value);
            case 28:
                return DimensionDisplay.hasValidBoxOf((Pair2) value);
            // The fallback expects an AccessorySlots, so an unlisted kind paired with another type
            // throws ClassCastException.
            default:
                return DimensionDisplay.hasObjectOfNode((AccessorySlots) value);
        }
    }

    @Override
    public Object combine(Object a, Object b) {
        Frustum left = (Frustum) a;
        Frustum right = (Frustum) b;
        // The first argument is changed in place and returned as the result; the second is only
        // passed to mergeWith.
        left.mergeWith(right);
        return left;
    }
}
