/*
 * A non-root hierarchy node that defers to its parent. root and refresh walk up to the nearest
 * HierarchyNode parent, so a refresh reaches the container's shading rebuild. With no such parent
 * it is its own root and refresh does nothing. show and hide change only its own flag.
 */
package app.scene6;

import cupboard.ModelException;
import app.model.furniture.Furniture2;
import definition.AccessoryDefinition;

public final class DelegatingObj extends AbstractVisualObj {
    @Override
    public HierarchyNode root() {
        Object composite = getParent();
        if (composite instanceof HierarchyNode) {
            return ((HierarchyNode) composite).root();
        } else {
            return this;
        }
    }

    @Override
    public void hide() {
        isVisible = false;
    }

    @Override
    public void refresh() {
        Object composite = getParent();
        if (composite instanceof HierarchyNode) {
            ((HierarchyNode) composite).refresh();
        }
    }

    @Override
    public void show() {
        isVisible = true;
    }

    public DelegatingObj(Furniture2 furniture, AccessoryDefinition room) throws ModelException {
        super(furniture, room);
    }
}
