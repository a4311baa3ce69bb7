/*
 * Groups the cart web view screen's views. Two link buttons and the web view are found lazily
 * under the root. A ConfiguratorTitleHolder is built lazily from this holder and the WebViewCart
 * given at construction. restoreState passes the Bundle on to that title holder, and both
 * restoreState and dispose read it, creating it on first call if it did not exist yet.
 */
package app.screen;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;

import app.ui3.ConfiguratorMenu;
import app.visualization.ConfiguratorTitleHolder;
import com.talrerel.osmose.android.activities.fragments.WebViewCart;
import com.talrerel.osmose.android.util.views.TalrerelImageButton;
import com.talrerel.osmose.android.util.views.TalrerelWebView;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewPanelHolder extends ConfiguratorMenu {
    /**
     * Assigned in the constructor instead of at declaration because it depends on the webViewCart
     * argument.
     */
    public final Lazy<ConfiguratorTitleHolder> bridge;
    public final Lazy<TalrerelImageButton> formLink = LazyKt.lazy(new WebViewPreviousButtonFinder2(this));
    /**
     * Untyped and private; getWebView is its only reader in this class and performs the cast.
     */
    private final Lazy webView = LazyKt.lazy(new WebViewFinderPrevious(this));
    public final Lazy<TalrerelImageButton> photoLink = LazyKt.lazy(new WebViewNextButtonFinder2(this));

    @Override
    public final void restoreState(Bundle bundle) {
        ((ConfiguratorTitleHolder) this.bridge.getValue()).restoreState(bundle);
    }

    @Override
    public final void dispose() {
        ((ConfiguratorTitleHolder) this.bridge.getValue()).getClass();
    }

    public WebViewPanelHolder(WebViewCart webViewCart, View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        // Builds only the Lazy, so the title holder is created on first access, not during
        // construction.
        this.bridge = LazyKt.lazy(new WebViewCartCloseButtonBinder(this, webViewCart));
    }

    /**
     * Throws ClassCastException if the found view is not an TalrerelWebView.
     */
    public final TalrerelWebView getWebView() {
        return (TalrerelWebView) this.webView.getValue();
    }
}
