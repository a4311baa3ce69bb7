package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import app.ui3.WebFormLoadingListener;
import app.ui3.WebFormViewClient;
import app.ui3.WebViewCallbacks;

import java.util.Map;

/**
 * The app's web view, on the app's page client {@link WebFormViewClient}: it shows the loading view
 * while a page loads, tells the page listener when a page is committed and loaded, and runs the
 * handled addresses' actions instead of loading them.
 */
public class TalrerelWebView extends WebView {
    /** How the page may style the app around it, set before a page is loaded. */
    public final Config config = new Config();
    /** The page client, holding the loading view, the listeners and the handled addresses. */
    private final WebFormViewClient client = new WebFormViewClient();

    public TalrerelWebView(Context context) {
        super(context);
        setWebViewClient(client);
    }

    public TalrerelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(client);
    }

    public TalrerelWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(client);
    }

    /** The view shown while a page loads (faded out once it is loaded). */
    public void setLoadingView(View view) {
        client.loadingView = view;
    }

    /** Told of each committed and each loaded page. */
    public void setPageChangeListener(WebViewCallbacks listener) {
        client.listener = listener;
    }

    /** Told each time a page starts or ends loading. */
    public void setLoadingListener(WebFormLoadingListener listener) {
        client.host = listener;
    }

    /**
     * Loads the page; while it is shown, opening one of the handled addresses runs its action
     * instead of loading it.
     */
    public void loadFormUrl(String url, Map<String, ? extends Runnable> handlers) {
        client.urlHandlers.clear();
        client.urlHandlers.putAll(handlers);
        loadUrl(url);
    }

    /** Options of the web view set by its hosts. */
    public static final class Config {
        /** Whether the page may colour the system bars (its theme colour); hosts turn it off. */
        public boolean allowsSystemChromeColors = true;
        /** Whether the page's form may be sent (again); the form screen offers a retry only then. */
        public boolean isSubmitEnabled = true;
    }
}
