/*
 * Per-object callback bound to one CompositeObj owner. The kind chooses among three binding
 * lookups in apply and three checks of the owner against the argument in matches.
 */
package app.scene3;

import app.model.furniture.ItemTypeFlags;
import app.placement.RoomPlacementController;
import app.poi.ConfigPoint;
import app.selection.SelectionSet;
import iteration.Condition;
import app.events.Mapper;

public final class FurnitureMapper implements Mapper, Condition {
    public final int kind;
    public final CompositeObj owner;

    public FurnitureMapper(CompositeObj obj, int flag) {
        this.kind = flag;
        this.owner = obj;
    }

    @Override
    public Object apply(Object arg) {
        int flag = this.kind;
        CompositeObj obj = this.owner;
        // The String cast happens before the switch, so every kind expects a String name.
        String str = (String) arg;
        switch (flag) {
            case 0:
                return CompositeObj.bindingOf(obj, str);
            case 2:
                return ConfigPoint.findBinding(obj, str);
            // Every kind other than 0 and 2, such as 3, uses ConfigPoint.findBindingFor.
            default:
                return ConfigPoint.findBindingFor(obj, str);
        }
    }

    @Override
    public boolean matches(Object obj) {
        int flag = this.kind;
        CompositeObj obj2 = this.owner;
        switch (flag) {
            case 1:
                return CompositeObj.zoneMissing(obj2, (ItemTypeFlags) obj);
            case 4:
                return SelectionSet.isDifferentObject(obj2, (CompositeObj) obj);
            // Every kind except 1 and 4 checks RoomPlacementController.isValidTarget and needs a
            // CompositeObj argument.
            default:
                return RoomPlacementController.isValidTarget(obj2, (CompositeObj) obj);
        }
    }
}
