/*
 * Tracks a WebView's page loads to drive a loading indicator, report load errors and intercept
 * chosen links. onPageStarted records the URL and enters the loading state; onPageFinished leaves
 * that state only when the finished URL equals the last started one, and then tells the listener.
 * Each loading change fades loadingView in or out, and a switch between loading and idle also
 * notifies the host activity. Navigation can be blocked for all URLs with allowNavigation or for
 * single URLs through urlHandlers.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.message.ErrorDetails;
import app.message.ErrorMapper;
import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;
import app.ui5.ViewUtils;
import com.talrerel.osmose.android.activities.WebViewFormActivity;
import com.talrerel.osmose.android.adapters.AdapterHelpers;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class WebFormViewClient extends WebViewClient {
    /**
     * True between a page start and its matching finish; it is compared with its previous value so
     * the host is notified only on real changes.
     */
    public boolean loading;
    public View loadingView;
    public WebFormLoadingListener host;
    public WebViewCallbacks listener;
    /**
     * Maps an exact URL string to a runnable that runs in place of loading that URL; a key mapped
     * to null still blocks the load.
     */
    public final LinkedHashMap urlHandlers = new LinkedHashMap();
    public boolean allowNavigation = true;
    /**
     * URL of the most recent page start, empty until then, so finishes reported for any other URL
     * are ignored.
     */
    public String currentUrl = "";

    public WebFormViewClient() {
        // Puts a new client in the loading state; loadingView and host are still null here, so no
        // fade or notification runs.
        boolean prev = loading;
        loading = true;
        View loadingView = this.loadingView;
        if (loadingView != null) {
            ViewUtils.prepareForFade(loadingView);
            ViewAnimations.createAnimation(loadingView, loading ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT).start();
        }
        if (!prev) {
            WebFormLoadingListener host = this.host;
            if (host != null) {
                WebViewFormActivity activity = (WebViewFormActivity) host;
                activity.onLoadingChanged(activity.getCurrentState());
            }
        }
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageCommitVisible(view, url);
        WebViewCallbacks listener = this.listener;
        if (listener != null) {
            listener.onPageCommitted();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        // If page A starts and then finishes, loading clears; if B starts before A's finish
        // arrives, A's finish leaves loading set.
        if (Intrinsics.areEqual(currentUrl, url)) {
            boolean prev = loading;
            loading = false;
            View loadingView = this.loadingView;
            if (loadingView != null) {
                ViewUtils.prepareForFade(loadingView);
                ViewAnimations.createAnimation(loadingView, loading ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT).start();
            }
            // The host is told only if loading was true before, so a repeated finish for the same
            // URL does not notify it twice.
            if (prev) {
                WebFormLoadingListener host = this.host;
                if (host != null) {
                    WebViewFormActivity activity = (WebViewFormActivity) host;
                    activity.onLoadingChanged(activity.getCurrentState());
                }
            }
            WebViewCallbacks listener = this.listener;
            if (listener != null) {
                listener.onPageLoaded();
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageStarted(view, url, favicon);
        // The URL is recorded first so that onPageFinished can match its finish to this start.
        currentUrl = url;
        boolean prev = loading;
        loading = true;
        View loadingView = this.loadingView;
        if (loadingView != null) {
            ViewUtils.prepareForFade(loadingView);
            ViewAnimations.createAnimation(loadingView, loading ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT).start();
        }
        if (!prev) {
            WebFormLoadingListener host = this.host;
            if (host != null) {
                WebViewFormActivity activity = (WebViewFormActivity) host;
                activity.onLoadingChanged(activity.getCurrentState());
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        String description;
        // getDescription exists only from API 23; older devices fall back to the error object's
        // string form, and a null description becomes the text null.
        if (Build.VERSION.SDK_INT >= 23) {
            CharSequence chDescription = error != null ? error.getDescription() : null;
            description = chDescription == null ? "null" : chDescription.toString();
        } else {
            description = String.valueOf(error);
        }
        ErrorDetails.Companion.getClass();
        ErrorMapper.map(new IllegalStateException("TalrerelWebView : An error was received : " + description)).message.report();
        super.onReceivedError(view, request, error);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        ErrorDetails.Companion.getClass();
        // A null response is reported with null in place of the status code.
        ErrorMapper.map(new IllegalStateException("TalrerelWebView : An http error was received : " + (errorResponse != null ? Integer.valueOf(errorResponse.getStatusCode()) : null))).message.report();
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        ErrorDetails.Companion.getClass();
        ErrorMapper.map(new IllegalStateException("TalrerelWebView : An ssl error was received : " + (error != null ? Integer.valueOf(error.getPrimaryError()) : null))).message.report();
        // After reporting, the default handling cancels the load, because no proceed call is made
        // here.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        String url = request.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        // The load is blocked when navigation is off, and also for any URL found in urlHandlers
        // after its runnable runs; returning false lets the WebView load the URL itself.
        boolean isLoading = !allowNavigation;
        LinkedHashMap linkedHashMap = urlHandlers;
        if (linkedHashMap.containsKey(url)) {
            Runnable runnable = (Runnable) linkedHashMap.get(url);
            if (runnable != null) {
                runnable.run();
            }
            isLoading = true;
        }
        return isLoading;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // String overload; applies the same rules as the request-based version, keyed on the raw
        // URL.
        boolean isLoading = !allowNavigation;
        LinkedHashMap linkedHashMap = urlHandlers;
        if (linkedHashMap.containsKey(url)) {
            Runnable runnable = (Runnable) linkedHashMap.get(url);
            if (runnable != null) {
                runnable.run();
            }
            isLoading = true;
        }
        return isLoading;
    }
}
