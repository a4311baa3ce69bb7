/*
 * Handles clicks on the simple web view's two arrow buttons. Index 0 hands the back singleton
 * action to the WebViewSimple's runWhenReady. Every other index hands over the forward action, so
 * neither navigation happens inside onClick.
 */
package app.screen;

import android.view.View;

import com.talrerel.osmose.android.activities.fragments.WebViewSimple;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewClickListener implements View.OnClickListener {
    /**
     * Only 0 means back; 1, -1 or any other value means forward.
     */
    public final int index;
    public final WebViewSimple webView;

    public WebViewClickListener(WebViewSimple webViewSimple, int i) {
        this.index = i;
        this.webView = webViewSimple;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(
                        this.webView, "this$0");
                WebViewBackAction backAction = WebViewBackAction.INSTANCE;
                this.webView.runWhenReady(backAction);
                return;
            default:
                Intrinsics.checkNotNullParameter(
                        this.webView, "this$0");
                WebViewForwardAction forwardAction = WebViewForwardAction.INSTANCE;
                this.webView.runWhenReady(forwardAction);
                return;
        }
    }
}
