/*
 * Shows a snackbar message on a BaseActivity's UI thread, filling omitted arguments from a
 * defaults bitmask.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import app.navigation.drawer.SnackbarRunnable;
import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.BaseActivity;

public abstract class DialogHelper {
  public static void displayMessage(TitledView ctx, String message, int duration, String closeText, Function0 action, boolean vibrate, int defaultsMask, Object superMarker) {
    if (superMarker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayMessage");
    }
    // Bits 2, 4, 8 and 16 reset duration, closeText, action and vibrate; mask 6 gives duration 0
    // and closeText null, while action and vibrate stay as passed.
    if ((defaultsMask & 2) != 0) {
      duration = 0;
    }
    if ((defaultsMask & 4) != 0) {
      closeText = null;
    }
    if ((defaultsMask & 8) != 0) {
      action = null;
    }
    if ((defaultsMask & 16) != 0) {
      vibrate = false;
    }
    // ctx must really be a BaseActivity, or the cast throws.
    BaseActivity activity = (BaseActivity) ctx;
    activity.getClass();
    Intrinsics.checkNotNullParameter(message, "text");
    activity.runOnUiThread(new SnackbarRunnable(activity, message, duration, closeText, action, vibrate));
  }
}
