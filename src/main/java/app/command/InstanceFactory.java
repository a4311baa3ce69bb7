/*
 * Builds cupboard scene objects from furniture models. createItem turns a RoomFurniture into a
 * CupboardObj sized by its width, height, depth, columns and rows. createPlacedItem builds a door
 * for a cupboard that is already placed, found in the PlacedObjectSet by the furniture's
 * timestamp, so the cupboard must be created and registered first. Any other input is rejected
 * with a ContextException rather than returning null.
 */
package app.command;

import cupboard.CupboardConfig;
import cupboard.CupboardObj;
import app.cupboard.CupboardDoor;
import app.cupboard.DoorModel;
import app.exceptions.ContextException;
import app.scene3.FurnitureCreationException;
import app.model.furniture.Furniture2;
import app.model.furniture.RoomFurniture;
import app.placement.PlacedObjectSet;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import collection.InnerArray;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

public final class InstanceFactory extends SceneLoader {
    @Override
    public CompositeObj createItem(Furniture2 furniture2) {
        if (furniture2 instanceof RoomFurniture) {
            RoomFurniture roomFurniture = (RoomFurniture) furniture2;
            return new CupboardObj(new CupboardConfig(roomFurniture, roomFurniture.width, roomFurniture.height, roomFurniture.depth, roomFurniture.columns, roomFurniture.rows), furniture2);
        }
        throw new ContextException(InstanceFactory.class, "Not a valid ModelParam instance");
    }

    @Override
    public LinkedFurniture createPlacedItem(Furniture2 furniture2) throws FurnitureCreationException {
        // The furniture's timestamp is the key looked up in the placed set. A missing id and an
        // object that is not a cupboard both end in the exception below.
        CompositeObj compositeObj = ((PlacedObjectSet) ComponentManager.findEngine(PlacedObjectSet.typeId)).findById(furniture2.timestamp);
        if (compositeObj instanceof CupboardObj) {
            DoorModel doorModel = ((CupboardObj) compositeObj).config.layout;
            // Makes a null layout throw before any building starts.
            doorModel.getClass();
            // A new DoorModel receives the cupboard layout's bounds, door width and anchor
            // collections. Only this new model, not the cupboard's layout, is given the
            // furniture's extra anchors.
            DoorModel copy = new DoorModel();
            copy.floorBounds.set(doorModel.floorBounds);
            copy.wallBounds.set(doorModel.wallBounds);
            copy.doorWidth = doorModel.doorWidth;
            copy.mainAnchors = new InnerArray(doorModel.mainAnchors);
            copy.traverseAnchors.putAll(doorModel.traverseAnchors);
            copy.horizontalAnchors = new InnerArray(doorModel.horizontalAnchors);
            // Only RoomFurniture carries extraPois; other furniture types keep just the layout's
            // anchors.
            if (furniture2 instanceof RoomFurniture) {
                copy.applyAnchors(((RoomFurniture) furniture2).extraPois);
            }
            return new CupboardDoor(copy, furniture2);
        }
        throw new ContextException(InstanceFactory.class, "Not a valid parentInstanceID : should match a Cupboard instance ID");
    }
}
