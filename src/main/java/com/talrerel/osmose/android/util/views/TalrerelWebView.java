package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui3.WebViewCallbacks;

/**
 * The app's web view: shows its loading view while a page loads and tells its page listener when
 * a page is committed and when it is loaded.
 */
public class TalrerelWebView extends WebView {
    private View loadingView;
    private WebViewCallbacks pageChangeListener;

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

    private final class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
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
            if (pageChangeListener != null) {
                pageChangeListener.onPageLoaded();
            }
        }
    }
}
