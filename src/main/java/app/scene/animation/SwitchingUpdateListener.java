/*
 * Adapts one of PoiSet's two notifications to UpdateListener, picking the handler by the index
 * given at construction.
 */
package app.scene.animation;

import app.events.UpdateListener;
import app.lifecycle.RenderLoopHandler;

public final class SwitchingUpdateListener implements UpdateListener {
    public final int index;
    public final PoiSet owner;

    @Override
    public final void onUpdate(Object obj) {
        // Index 0 expects a RenderLoopHandler and any other index a Boolean; a payload of the
        // other type throws ClassCastException.
        switch (this.index) {
            case 0:
                PoiSet.handleEvent(this.owner, (RenderLoopHandler) obj);
                return;
            default:
                PoiSet.handleBoolean(this.owner, (Boolean) obj);
                return;
        }
    }

    public SwitchingUpdateListener(PoiSet poiSet, int i) {
        this.index = i;
        this.owner = poiSet;
    }
}
