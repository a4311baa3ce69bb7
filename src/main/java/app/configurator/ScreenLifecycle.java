/*
 * Shared screen lifecycle: attach or detach an activity, start, resume, unbind, and save or
 * restore Bundle state.
 */
package app.configurator;

import android.os.Bundle;

import com.talrerel.osmose.android.activities.BaseActivity;

public interface ScreenLifecycle {
  void attach(BaseActivity baseActivity);

  void detach();

  void initialize();

  void onResume();

  void onStart();

  void restoreState(Bundle bundle);

  void saveState(Bundle bundle);

  void unbind();
}
