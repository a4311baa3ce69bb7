/*
 * A Runnable that moves a web form activity to its result state: type 0 records a successful form
 * send and shows SUCCESS, and any other type shows FAILURE.
 */
package app.navigation.drawer;

import analytics2.AnalyticsFacade;
import analytics2.AnalyticsRegistry;
import analytics2.UserAction;

import kotlin.jvm.internal.Intrinsics;

import com.talrerel.osmose.android.activities.WebViewFormActivity;

public final class WebFormRunnable implements Runnable {
    public final int type;
    public final WebViewFormActivity activity;

    public WebFormRunnable(WebViewFormActivity webViewFormActivity, int type) {
        this.type = type;
        this.activity = webViewFormActivity;
    }

    @Override
    public final void run() {
        final int type = this.type;
        WebViewFormActivity webViewFormActivity = this.activity;
        switch (type) {
            case 0: {
                WebViewFormActivity.Companion companion = WebViewFormActivity.Companion;
                // A null activity throws a NullPointerException here when run executes, not at
                // construction.
                Intrinsics.checkNotNullParameter(webViewFormActivity, "this$0");
                AnalyticsFacade analytics = AnalyticsRegistry.analytics();
                UserAction action = UserAction.SEND_WEB_FORM;
                // The send is tracked before the state changes, so the analytics event is recorded
                // even if applying SUCCESS throws.
                AnalyticsFacade.track$default(analytics, action, null, 2, null);
                webViewFormActivity.applyState(FormState.SUCCESS);
                break;
            }
            default: {
                WebViewFormActivity.Companion companion = WebViewFormActivity.Companion;
                Intrinsics.checkNotNullParameter(webViewFormActivity, "this$0");
                // No analytics event is sent for a failure.
                webViewFormActivity.applyState(FormState.FAILURE);
                break;
            }
        }
    }
}
