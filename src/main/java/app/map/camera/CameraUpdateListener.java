/*
 * Routes four event sources to PoiFocusController through one listener class, with the kind field
 * picking the handler. Kinds 0 to 2 forward composite objects to the controller's stencil holder,
 * but only while focus mode is active. Any other kind hands a scene pose to the controller's
 * applyState through handleEvent. The controller builds one instance per kind in its constructor.
 */
package app.map.camera;

import app.events.UpdateListener;
import app.placement.ObjectGroupMap;
import app.scene3.CompositeObj;
import app.scene3.LinkedFurniture;
import rendering.ScenePose;

import java.util.HashMap;
import java.util.Iterator;

public final class CameraUpdateListener implements UpdateListener {
    public final PoiFocusController owner;
    /**
     * Selects the branch in onUpdate. PoiFocusController registers 0 for the rooms-saved event, 1
     * for crop, 2 for selection and 3 for scene renderer updates.
     */
    public final int kind;

    public CameraUpdateListener(final PoiFocusController poiFocusController, int kind) {
        this.kind = kind;
        this.owner = poiFocusController;
    }

    @Override
    public final void onUpdate(final Object o) {
        switch (this.kind) {
            case 0: {
                final ObjectGroupMap objectGroupMap = (ObjectGroupMap) o;
                final PoiFocusController poiFocusController = this.owner;
                if (poiFocusController.active) {
                    // The payload is cast to HashMap and each of its keys is forwarded, so an
                    // empty map forwards nothing.
                    final Iterator<CompositeObj> iterator = ((HashMap) objectGroupMap).keySet().iterator();
                    while (iterator.hasNext()) {
                        poiFocusController.stencilHolder.forwardToEditionDisplay(iterator.next());
                    }
                }
                break;
            }
            // Kinds 1 and 2 run the same code: the linked furniture's root parent, not the
            // furniture itself, goes to the edition display.
            case 1: {
                final PoiFocusController poiFocusController2 = this.owner;
                final LinkedFurniture linkedFurniture = (LinkedFurniture) o;
                if (poiFocusController2.active) {
                    final CompositeObj rootComposite = linkedFurniture.getRootParent();
                    poiFocusController2.stencilHolder.forwardToEditionDisplay(rootComposite);
                    break;
                }
                break;
            }
            case 2: {
                final PoiFocusController poiFocusController3 = this.owner;
                final LinkedFurniture linkedFurniture2 = (LinkedFurniture) o;
                if (poiFocusController3.active) {
                    final CompositeObj rootComposite2 = linkedFurniture2.getRootParent();
                    poiFocusController3.stencilHolder.forwardToEditionDisplay(rootComposite2);
                    break;
                }
                break;
            }
            // Kind 3 and any unmatched value end up here, and the payload must be a ScenePose or
            // the cast fails.
            default: {
                PoiFocusController.handleEvent(this.owner, (ScenePose) o);
                break;
            }
        }
    }
}
