/*
 * Groups the simple web view screen's views. The back and forward buttons and the web view are
 * found lazily under the root. A ConfiguratorTitleHolder is built lazily from this holder and the
 * WebViewSimple given at construction. restoreState forwards the Bundle to that title holder, and
 * both restoreState and dispose read it, creating it on first call if nothing read it before.
 */
package app.screen;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;

import app.ui3.ConfiguratorMenu;
import app.visualization.ConfiguratorTitleHolder;
import com.talrerel.osmose.android.activities.fragments.WebViewSimple;
import com.talrerel.osmose.android.util.views.TalrerelImageButton;
import com.talrerel.osmose.android.util.views.TalrerelWebView;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewHolder extends ConfiguratorMenu {
    /**
     * Cannot be initialised at declaration because it needs the constructor's webViewSimple
     * argument.
     */
    public final Lazy<ConfiguratorTitleHolder> titleHolder;
    public final Lazy<TalrerelImageButton> backArrow = LazyKt.lazy(new WebViewPreviousButtonFinder(this));
    public final Lazy<TalrerelImageButton> forwardArrow = LazyKt.lazy(new WebViewNextButtonFinder(this));
    /**
     * Kept untyped and private; getWebView is its only reader here and applies the cast.
     */
    private final Lazy webView = LazyKt.lazy(new WebViewFinder(this));

    @Override
    public final void restoreState(Bundle bundle) {
        ((ConfiguratorTitleHolder) this.titleHolder.getValue()).restoreState(bundle);
    }

    @Override
    public final void dispose() {
        ((ConfiguratorTitleHolder) this.titleHolder.getValue()).getClass();
    }

    public WebViewHolder(WebViewSimple webViewSimple, View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        // Only the Lazy is built here, so the title holder is not created until restoreState,
        // dispose or another reader asks for it.
        this.titleHolder = LazyKt.lazy(new WebViewCloseTitleFactory(this, webViewSimple));
    }

    /**
     * The cast fails if the looked-up view is not an TalrerelWebView.
     */
    public final TalrerelWebView getWebView() {
        return (TalrerelWebView) this.webView.getValue();
    }
}
