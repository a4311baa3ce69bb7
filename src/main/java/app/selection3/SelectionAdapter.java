/*
 * Exposes SelectionManager's rules for one helper in two forms. As a Mapper it turns a NodePath
 * into merged bounds; as a Condition it accepts accessories from another scene that has a model.
 */
package app.selection3;

import iteration.Condition;
import app.events.Mapper;
import app.selection2.SelectionHelper;
import tree.AccessorySlots;
import tree.NodePath;

public final class SelectionAdapter implements Mapper, Condition {
    public final SelectionHelper target;

    public SelectionAdapter(final SelectionHelper target) {
        this.target = target;
    }

    @Override
    public final Object apply(final Object obj) {
        return SelectionManager.collectSelection(this.target, (NodePath) obj);
    }

    @Override
    public final boolean matches(final Object object) {
        return SelectionManager.canSelectOther(this.target, (AccessorySlots) object);
    }
}
