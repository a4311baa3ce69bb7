package app.scene4;

import kotlin.jvm.functions.Function0;

/**
 * Receives a callback to run for an event.
 */
public interface SceneListener {
  void onEvent(Function0 callback);
}
