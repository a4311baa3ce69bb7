/*
 * Callback contract for applying edit actions and hearing of action-list changes.
 */
package app.actions;

import java.util.List;

public interface ActionListener {
    void applyActions(EditAction... actions);

    void onActionsChanged(List actions);
}
