/*
 * Callbacks that write a stored Placement into an object and read the object back into one.
 */
package scene2;

import app.model.furniture.Placement;

public interface SceneStateListener {
	void onStateApplied(Placement placement);
    void onStateCaptured(Placement placement);
}
