package app.links;

import app.anchor.Anchor;
import app.scene3.CompositeObj;
import collection.InnerArray;
import errors.ModelLoadException;
import java.util.HashMap;
import tree.AccessorySlots;

/** Thrown when a linked furniture finds no link to the furniture it should hang from. */
public class LinkNotFoundException extends ModelLoadException {
    public LinkNotFoundException(String message) {
        super(message);
    }

    /** Whether the slot holds the furniture of the given model id. */
    public static boolean matchesId(long id, AccessorySlots slot) {
        final CompositeObj scene = slot.scene;
        return scene != null && scene.modelId == id;
    }

    /**
     * Whether the slot's object has an anchor of the given name; records the object's id and its
     * anchor names in examined, so the message can list what was searched.
     */
    public static boolean hasAnchor(HashMap examined, String name, AccessorySlots slot) {
        final CompositeObj scene = slot.scene;
        if (scene == null) return false;
        final InnerArray names = new InnerArray();
        boolean found = false;
        for (final Anchor anchor : scene.anchors.items) {
            names.add(anchor.name);
            if (name.equals(anchor.name)) found = true;
        }
        examined.put(scene.modelId, names);
        return found;
    }
}
