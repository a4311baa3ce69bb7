/*
 * A click listener for a web form screen: mode 0 retries a failed form and otherwise goes back,
 * and every other mode just goes back.
 */
package app.navigation.drawer;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.WebViewFormActivity;

public final class WebFormClickListener implements View.OnClickListener {
    public final int type;
    public final WebViewFormActivity activity;

    public WebFormClickListener(WebViewFormActivity webViewFormActivity, int type) {
        this.type = type;
        this.activity = webViewFormActivity;
    }

    @Override
    public final void onClick(View view) {
        final int type = this.type;
        WebViewFormActivity webViewFormActivity = this.activity;
        switch (type) {
            case 0: {
                WebViewFormActivity.Companion companion = WebViewFormActivity.Companion;
                // The activity is checked when the click happens, so a null one throws a
                // NullPointerException.
                Intrinsics.checkNotNullParameter(webViewFormActivity, "this$0");
                // After a failure the form is reloaded before the state returns to IDLE, so the
                // screen leaves FAILURE only once loading has started; in any other state the
                // click acts as back.
                if (webViewFormActivity.getCurrentState() == FormState.FAILURE) {
                    webViewFormActivity.loadForm();
                    webViewFormActivity.applyState(FormState.IDLE);
                    break;
                } else {
                    webViewFormActivity.onBackPressed();
                    break;
                }
            }
            // Type 1 and any other value both call onBackPressed.
            case 1: {
                WebViewFormActivity.Companion companion = WebViewFormActivity.Companion;
                Intrinsics.checkNotNullParameter(webViewFormActivity, "this$0");
                webViewFormActivity.onBackPressed();
                break;
            }
            default: {
                WebViewFormActivity.Companion companion = WebViewFormActivity.Companion;
                Intrinsics.checkNotNullParameter(webViewFormActivity, "this$0");
                webViewFormActivity.onBackPressed();
                break;
            }
        }
    }
}
