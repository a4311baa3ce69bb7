/*
 * Shows a web page inside the base activity's content frame. The title and URL are read lazily
 * from the intent by reader objects. Previous and next buttons share one listener class, told
 * apart by index, and an updater refreshes them whenever the page changes. The back key first
 * walks back through the web history. The navigation item is chosen by whether the screen was
 * opened in feedback mode.
 */
package com.talrerel.osmose.android.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.menu.MenuItem2
import app.menu.NavigationDestination
import app.navigation.drawer.WebViewUrlReader
import app.navigation.drawer.IsFormExtraReader
import app.navigation.drawer.NavigationButtonListener
import app.navigation.drawer.NavigationButtonsUpdater
import app.navigation.drawer.WebViewTitleReader
import app.ui5.PhotoStyles
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageButton
import com.talrerel.osmose.android.util.views.TalrerelTextView
import com.talrerel.osmose.android.util.views.TalrerelWebView

/** Displays a WebView. */
class WebViewClassicActivity : BaseActivity() {
  @JvmField
  var webView: TalrerelWebView? = null

  /**
   * The extras are read on first access: the title and URL in onCreate, and the feedback flag in
   * onStart.
   */
  private val feedbackMode: Boolean by lazy(IsFormExtraReader(this))
  private val titleText: String by lazy(WebViewTitleReader(this))
  private val urlText: String by lazy(WebViewUrlReader(this))

  public override fun onCreate(savedInstanceState: Bundle?) {
    PhotoStyles.applyTabletOrientation(this, false)
    super.onCreate(savedInstanceState)
    title = ""
    // Inflates the layout into the content frame.
    layoutInflater.inflate(
      R.layout.webview_classic_activity,
      findViewById<ViewGroup>(R.id.content_frame),
      true
    )
    // Set Title.
    findViewById<TalrerelTextView>(R.id.webview_title)?.text = titleText

    // Set WebView
    webView = findViewById(R.id.webview)
    val previousButton = findViewById<TalrerelImageButton>(R.id.webview_previous)
    // Index 0 makes the listener act as previous and index 1 as next, so the shared listener is
    // told which button it serves.
    previousButton.setOnClickListener(NavigationButtonListener(this, 0))
    val nextButton = findViewById<TalrerelImageButton>(R.id.webview_next)
    nextButton.setOnClickListener(NavigationButtonListener(this, 1))
    // The `!!` relies on the lookup just above finding the webview id in the inflated layout.
    webView!!.apply {
      loadUrl(urlText, mutableMapOf())
      settings.displayZoomControls = false
      setLoadingView(this@WebViewClassicActivity.findViewById<View>(R.id.webview_loading))

      // Updates the navigation buttons when the page changes.
      setPageChangeListener(
        NavigationButtonsUpdater(
          previousButton,
          this@WebViewClassicActivity,
          nextButton
        )
      )
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // When the page has history, back goes to the previous page and the key is consumed; only when
    // no history remains does the base activity handle it.
    if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView!!.canGoBack()) {
      webView?.goBack()
      return true
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onStart() {
    // Opened in feedback mode, the screen highlights YOUR_FEEDBACK in the navigation; otherwise it
    // highlights WEB_LINK.
    navigationItem =
      MenuItem2.getItem(
        if (feedbackMode) NavigationDestination.YOUR_FEEDBACK else NavigationDestination.WEB_LINK
      )
    super.onStart()
  }

  companion object
}
