/*
 * Clicks reach handleEvent through an UpdateDispatcher of genre 2 registered on the click gesture
 * dispatcher; the matrix is passed on only while a listener is set and active is true.
 */
package app.scene3;

import app.gesture.ClickGesture;
import app.gesture.ClickHolder;
import app.listeners2.ListenerRegistry;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.BasicObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager;

/** An object that passes its matrix to a listener when it receives a click event while active. */
public abstract class ListeningObj extends SimpleObj {
  public UpdateListener listener;
  public boolean active;
  public boolean oneShot;

  public ListeningObj(BasicObj basicObj) {
    super(basicObj);
    final ListenerRegistry listenerRegistry = new ListenerRegistry();
    listenerRegistry.registry.put(ClickGesture.dispatcher, new UpdateDispatcher(this, 2));
    ComponentManager.addComponentsTo(this, listenerRegistry);
  }

  public static void onClick(ListeningObj listeningObj, ClickHolder clickHolder) {
    listeningObj.handleEvent(clickHolder);
  }

  private void handleEvent(ClickHolder clickHolder) {
    if (listener != null && active) {
      listener.onChange(getMatrix());
      // With oneShot set, the listener is dropped after its first call, so later clicks do nothing
      // until a new listener is assigned.
      if (oneShot) {
        listener = null;
      }
    }
  }
}
