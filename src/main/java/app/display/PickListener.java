/*
 * On each click update, picks the object under the click point through Referencer and passes the
 * resulting ticket to one shared Picker. That Picker is created and added to the global listeners
 * when the class is first initialised.
 */
package app.display;

import app.gesture.ClickHolder;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.Referencer;
import app.events.GlobalListeners;
import app.events.UpdateListener;
import signals.Picker;

public final class PickListener implements UpdateListener {

	public static final Picker picker;

	static {
		Picker p = new Picker();
		GlobalListeners.getListeners().add(p);
		picker = p;
	}

	@Override
    public void onUpdate(Object update) {
		final ClickHolder clickHolder = (ClickHolder) update;
		final Referencer.Ticket pickObj = Referencer.getInstance().pickObj(clickHolder.point, true, clickHolder.active);
		picker.pick(pickObj);
    }

}
