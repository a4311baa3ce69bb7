package app.scene4;

import kotlin.jvm.functions.Function0;

/**
 * Runs blocks against the local database, each in one transaction.
 */
public interface SceneListener {
  void transaction(Function0 callback);
}
