/*
 * Listener contract for list changes: additions and removals carry entry items, while moves and
 * selections carry recap items.
 */
package app.callbacks3;

import app.projects.list.ProjectEntryListItem;
import app.projects.list.ProjectRecapListItem;

public interface ViewCallback {
    void onItemAdded(ProjectEntryListItem projectEntryListItem, int i);

    void onItemMoved(ProjectRecapListItem projectRecapListItem, int i);

    void onItemRemoved(ProjectEntryListItem projectEntryListItem);

    void onItemSelected(ProjectRecapListItem projectRecapListItem);
}
