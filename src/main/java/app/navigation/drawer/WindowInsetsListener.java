/*
 * Hides the system bars again each time window insets are dispatched to the view, then passes the
 * insets on unchanged.
 */
package app.navigation.drawer;

import android.view.View;
import android.view.WindowInsets;

import com.talrerel.osmose.android.activities.VisualizationActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
  public final VisualizationActivity activity;

  public WindowInsetsListener(VisualizationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    VisualizationActivity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
    Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
    // Called on every insets dispatch, so any bars that reappear are hidden again each time.
    activity.hideSystemBars();
    // Returns the same insets, so none of them are consumed.
    return windowInsets;
  }
}
