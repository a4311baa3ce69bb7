/*
 * A web view callback that keeps a back button and a forward button in step with the activity's
 * WebView history. Each time a page commits, both buttons are enabled or disabled from canGoBack
 * and canGoForward; page load events change nothing.
 */
package app.navigation.drawer;

import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.WebViewClassicActivity;
import com.talrerel.osmose.android.util.views.TalrerelImageButton;

import app.ui3.WebViewCallbacks;

public final class NavigationButtonsUpdater implements WebViewCallbacks {

    public final TalrerelImageButton backButton;
    public final WebViewClassicActivity activity;
    public final TalrerelImageButton forwardButton;

    public NavigationButtonsUpdater(
            TalrerelImageButton backButton,
            WebViewClassicActivity webViewClassicActivity,
            TalrerelImageButton forwardButton) {
        this.backButton = backButton;
        this.activity = webViewClassicActivity;
        this.forwardButton = forwardButton;
    }

    @Override
    public final void onPageLoaded() {
    }

    @Override
    public final void onPageCommitted() {
        WebViewClassicActivity webViewClassicActivity = this.activity;
        // The WebView is read from the activity on each call, not stored here, and it must be
        // non-null or checkNotNull throws.
        WebView webView = webViewClassicActivity.webView;
        Intrinsics.checkNotNull(webView);
        boolean canGoBack = webView.canGoBack();
        this.backButton.setEnabled(canGoBack);
        WebView webView2 = webViewClassicActivity.webView;
        Intrinsics.checkNotNull(webView2);
        boolean canGoForward = webView2.canGoForward();
        this.forwardButton.setEnabled(canGoForward);
    }
}
