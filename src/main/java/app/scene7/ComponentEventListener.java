/*
 * Passes scene events to an EditionComponent, choosing the handler by the eventType code set at
 * construction. EditionComponent registers four of these: 0 on room removal, 1 on rooms saved, 2
 * on crop and 3 on selection. Each casts the event to the type its handler expects.
 */
package app.scene7;

import app.events.UpdateListener;
import app.placement.ObjectGroupMap;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;

public final class ComponentEventListener implements UpdateListener {

    /* Core. */
    /**
     * Context.
     */
    public final EditionComponent target;

    public final int eventType;

    /* Constructors. */

    public ComponentEventListener(EditionComponent target, final int eventType) {
        this.eventType = eventType;
        this.target = target;
    }

    /* UpdateListener. */

    @Override
    public final void onUpdate(final Object event) {
        // The event must have the type the handler expects; a mismatched pairing throws
        // ClassCastException at the cast.
        switch (this.eventType) {
            case 0:
                EditionComponent.handleSceneChange(target, (CompositeObj) event);
                return;
            case 1:
                EditionComponent.handleSelection(target, (ObjectGroupMap) event);
                return;
            case 2:
                EditionComponent.handleModelChange(target, (LinkedFurniture) event);
                return;
            // Any code other than 0 to 2 lands here, including 3, so the event is always cast to
            // LinkedFurniture.
            default:
                EditionComponent.handleModelRefresh(target, (LinkedFurniture) event);
                return;
        }
    }
}
