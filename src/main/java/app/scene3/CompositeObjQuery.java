package app.scene3;

import app.events.Mapper;
import app.model.furniture.ItemTypeFlags;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import iteration.Condition;
import tree.AccessorySlots;
import tree.NodePath;

/**
 * The app's merged holder of CompositeObj's queries (not Firebase's, though the build had put it
 * in Firebase's package): the kind picks the test or the mapping.
 * Mappings: 11 a module path's union box (module box collision), 13 its accessory boxes
 * (accessory box collision), 15 its models' oriented shapes (mesh box collision), 18 a slot's
 * children box.
 * Tests: 17 configuration points, 20 slots holding linked furniture, 21 objects needing foot
 * adjustment, 24 bindings that are not flooring, 25 bindings without foot adjustment, 26 and 29
 * slots whose model is loaded.
 */
public final class CompositeObjQuery implements Condition, Mapper {
    public final int kind;

    public CompositeObjQuery(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(final Object value) {
        switch (kind) {
            case 11:
                return CompositeObj.unionBoxOf((NodePath) value);
            case 13:
                return CompositeObj.boxShapeOf((NodePath) value);
            case 15:
                return CompositeObj.mergedShapeOf((NodePath) value);
            case 18:
                return CompositeObj.slotChildrenBox((AccessorySlots) value);
            default:
                throw new IllegalStateException("CompositeObjQuery has no mapping of kind " + kind);
        }
    }

    @Override
    public boolean matches(final Object value) {
        switch (kind) {
            case 17:
                return CompositeObj.configPointCheck((BasicObj) value);
            case 20:
                return CompositeObj.isLinkedFurnitureSlot((AccessorySlots) value);
            case 21:
                return CompositeObj.requiresFootAdjustment((BasicObj) value);
            case 24:
                return CompositeObj.isNotFlooring((ItemTypeFlags) value);
            case 25:
                return CompositeObj.lacksFootAdjustment((ItemTypeFlags) value);
            case 26:
                return CompositeObj.slotModelLoaded((AccessorySlots) value);
            case 29:
                return CompositeObj.slotModelAvailable((AccessorySlots) value);
            default:
                throw new IllegalStateException("CompositeObjQuery has no test of kind " + kind);
        }
    }
}
