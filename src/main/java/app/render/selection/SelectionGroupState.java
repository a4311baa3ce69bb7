/*
 * Ties one representation to one group: the zone names chosen for it and whether it has been moved
 * to the renderer's selected set.
 */
package app.render.selection;

import collection.InnerArray;
import scene.render.Representation3D;

public final class SelectionGroupState {
    public final Representation3D entity;
    public final InnerArray selectionSet = new InnerArray();
    public boolean selected;

    public SelectionGroupState(Representation3D mesh3) {
        entity = mesh3;
    }
}
