/*
 * Handles clicks on the cart web view's two navigation buttons. The index fixed at construction
 * picks a go-back or a go-forward singleton action. That action is handed to the WebViewCart's
 * runWhenReady instead of being run inside onClick.
 */
package app.screen;

import android.view.View;

import com.talrerel.osmose.android.activities.fragments.WebViewCart;
import kotlin.jvm.internal.Intrinsics;

public final class CartClickRouter implements View.OnClickListener {
    /**
     * Only 0 selects going back; any other value, such as 1 or -1, selects going forward.
     */
    public final int index;
    public final WebViewCart webView;

    public CartClickRouter(WebViewCart webViewCart, int i) {
        this.index = i;
        this.webView = webViewCart;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                Intrinsics.checkNotNullParameter(
                        this.webView, "this$0");
                GoBackAction goBackAction = GoBackAction.INSTANCE;
                this.webView.runWhenReady(goBackAction);
                return;
            default:
                Intrinsics.checkNotNullParameter(
                        this.webView, "this$0");
                GoForwardAction goForwardAction = GoForwardAction.INSTANCE;
                this.webView.runWhenReady(goForwardAction);
                return;
        }
    }
}
