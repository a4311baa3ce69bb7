package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui3.WebFormLoadingListener;
import app.ui3.WebViewCallbacks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's web view: shows its loading view while a page loads and tells its page listener when
 * a page is committed and when it is loaded.
 */
public class TalrerelWebView extends WebView {
    private View loadingView;
    /** How the page may style the app around it, set before a page is loaded. */
    public final Config config = new Config();
    private WebViewCallbacks pageChangeListener;
    private WebFormLoadingListener loadingListener;
    /** Addresses that run their action instead of being loaded (a form's result pages). */
    private final Map<String, Runnable> urlHandlers = new LinkedHashMap<>();

    public TalrerelWebView(Context context) {
        super(context);
        setWebViewClient(new PageClient());
    }

    public TalrerelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new PageClient());
    }

    public TalrerelWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new PageClient());
    }

    /** The view shown while a page loads (hidden once it is loaded). */
    public void setLoadingView(View view) {
        this.loadingView = view;
    }

    /** Told of each committed and each loaded page. */
    public void setPageChangeListener(WebViewCallbacks listener) {
        this.pageChangeListener = listener;
    }

    /** Told each time a page starts or ends loading. */
    public void setLoadingListener(WebFormLoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * Loads the page; while it is shown, opening one of the handled addresses runs its action
     * instead of loading it.
     */
    public void loadFormUrl(String url, Map<String, ? extends Runnable> handlers) {
        urlHandlers.clear();
        urlHandlers.putAll(handlers);
        loadUrl(url);
    }

    /** Options of the web view set by its hosts. */
    public static final class Config {
        /** Whether the page may colour the system bars (its theme colour); hosts turn it off. */
        public boolean allowsSystemChromeColors = true;
        /** Whether the page's form may be sent (again); the form screen offers a retry only then. */
        public boolean isSubmitEnabled = true;
    }

    private final class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (loadingListener != null) {
                loadingListener.onLoadingChanged(loadingListener.getCurrentState());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (!urlHandlers.containsKey(url)) {
                return false;
            }
            Runnable handler = urlHandlers.get(url);
            if (handler != null) {
                handler.run();
            }
            return true;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageCommitted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (loadingListener != null) {
                loadingListener.onLoadingChanged(loadingListener.getCurrentState());
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageLoaded();
            }
        }
    }
}
