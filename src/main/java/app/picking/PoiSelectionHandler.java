package app.picking;

import app.ar.scene.ArSceneController;
import app.events.ObjectFilter;
import app.map.camera.PoiFocusController;
import app.observable.PublishSubject;
import app.poi.InfoPoint;
import app.poi.PoiObject;
import app.poi.PoiVisibility;
import app.scene3.CompositeObj;
import app.scene5.FunctionAdapter;

import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;

import java.util.Iterator;

public final class PoiSelectionHandler
implements ObjectFilter {
    public static final PublishSubject signal = new PublishSubject();
    public final PoiFocusController state;

    public PoiSelectionHandler(PoiFocusController poiFocusController) {
        this.state = poiFocusController;
    }

    @Override
    public boolean accept(Object object) {
        Referencer.Ticket ticket = (Referencer.Ticket)object;
        boolean picked = false;
        // Checked again inside the loop because a listener reached through signal or dispatch may
        // disable the state mid-loop.
        if (this.state.active) {
            for (BasicObj basicObj : ticket.intersectedSimpleObj()) {
                if (!(basicObj instanceof InfoPoint)) continue;
                InfoPoint infoPoint = (InfoPoint)basicObj;
                if (!this.state.active) continue;
                picked = true;
                // A second tap on the already focused point only notifies listeners with FALSE and
                // changes no focus.
                if (infoPoint.visibility == PoiVisibility.POI_FOCUS) {
                    PickingHandlers.updateDispatcher.dispatch(Boolean.FALSE);
                    continue;
                }
                // Each newly hit point takes focus in turn, so with several hits the last one
                // stays focused while earlier ones each emit a snapshot.
                // The point focused before leaves the focus, so that its next tap is a first tap.
                if (this.state.poiFocusState != null) {
                    this.state.poiFocusState.setVisibility(PoiVisibility.POI_VISIBLE);
                }
                this.state.poiFocusState = infoPoint;
                infoPoint.setVisibility(PoiVisibility.POI_FOCUS);
                // Sibling points under the same root are put back to visible so only this one
                // keeps focus.
                Iterator iterator = infoPoint.getRootPoi().getChildrenOfRoot().filter(new FunctionAdapter(5)).iterator();
                while (iterator.hasNext()) {
                    ((InfoPoint)iterator.next()).setVisibility(PoiVisibility.POI_VISIBLE);
                }
                ObjectSnapshot snapshot = new ObjectSnapshot(infoPoint);
                signal.emitNext(snapshot);
            }
        }
        // A tap on empty space always clears the focus, even while disabled.
        if (ticket.isEmpty()) {
            this.state.reset();
        } else if (!(ticket.object().getIntersectedObj() instanceof PoiObject)) {
            CompositeObj parent = (CompositeObj)ticket.object().getIntersectedObj().getParent();
            // Bit 64 of the scene id blocks model selection here.
            if ((ArSceneController.sceneId & 64) != 64 && this.state.active) {
                this.state.onPoiSelected(parent);
            }
        }
        // A tap that picked an information point is the point's tap only: the selection and the
        // empty click after this filter do not see it. Any other pick goes on.
        return picked;
    }
}
