/*
 * Casts each update event to a SelectionHelper and passes it to
 * PoiSelectionController.postSelectionEvent; an event of any other type throws ClassCastException.
 */
package app.scene5;

import app.events.UpdateListener;

import app.selection2.SelectionHelper;

public final class ProjectionUpdateListener implements UpdateListener {
    @Override
    public final void onUpdate(Object event) {
        SelectionHelper helper = (SelectionHelper) event;
        PoiSelectionController.postSelectionEvent(helper);
    }
}
