/*
 * Gives a session's stores and local tables by name: a tag table, the project, configuration and
 * capture stores, and the analytics and preferences tables. It also inherits transaction from
 * SceneListener.
 */
package app.scene4;

import app.database3.AnalyticsTable;
import app.database3.LocalTagTable;
import app.database3.PreferencesTable;
import app.environment.store.CaptureStore;
import app.environment.store.ConfigurationStore;
import app.environment.store.ProjectStore;

public interface SceneContext extends SceneListener {
  LocalTagTable getAudio();

  ProjectStore getScene();

  ConfigurationStore configuration();

  CaptureStore getInput();

  AnalyticsTable analytics();

  PreferencesTable getSettings();
}
