/*
 * Click listener for a web view activity's navigation buttons: code 0 steps the web view back and
 * any other code steps it forward.
 */
package app.navigation.drawer;

import android.view.View;
import android.webkit.WebView;

import com.talrerel.osmose.android.activities.WebViewClassicActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationButtonListener implements View.OnClickListener {
  /**
   * Only 0 is special, so codes 1 and 5 both mean forward.
   */
  public final int direction;
  public final WebViewClassicActivity webActivity;

  public NavigationButtonListener(WebViewClassicActivity webViewClassicActivity, int i) {
    this.direction = i;
    this.webActivity = webViewClassicActivity;
  }

  @Override
  public final void onClick(View view) {
    int i = this.direction;
    WebViewClassicActivity target = this.webActivity;
    switch (i) {
      case 0: {
        Intrinsics.checkNotNullParameter(target, "this$0");
        WebView webView = target.webView;
        // When the activity has no web view, the click does nothing.
        if (webView != null) {
          webView.goBack();
        }
        return;
      }
      default: {
        Intrinsics.checkNotNullParameter(target, "this$0");
        WebView webView = target.webView;
        if (webView != null) {
          webView.goForward();
        }
        return;
      }
    }
  }
}
