package com.talrerel.osmose.android.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view, a plain WebView under the name its layouts use.
 */
public class TalrerelWebView extends WebView {
    public TalrerelWebView(Context context) {
        super(context);
    }

    public TalrerelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TalrerelWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
