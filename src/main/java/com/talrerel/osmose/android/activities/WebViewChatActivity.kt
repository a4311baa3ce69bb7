/*
 * Shows a chat page whose URL comes from a string resource, with a loading view attached to the
 * web view. Tapping the background around the web view runs the default back handling, which
 * closes the screen.
 */
package com.talrerel.osmose.android.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui5.PhotoStyles
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelWebView
import app.support.SupportHelpers

class WebViewChatActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    PhotoStyles.applyTabletOrientation(this, true)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.webview_chat_activity)
    // A tap outside the web view dismisses the chat as if back were pressed.
    findViewById<View>(R.id.webview_background).setOnClickListener { handleBackPress(this) }
    val webView: TalrerelWebView = findViewById(R.id.webview)
    webView.loadUrl(SupportHelpers.stringFromContext(this, R.string.chat_url), mutableMapOf())

    findViewById<View>(R.id.webview_loading).let { webView.setLoadingView(it) }
  }

  /**
   * The private wrapper gives the companion's handleBackPress access to super.onBackPressed(),
   * which only code inside the class can call.
   */
  private fun superOnBackPressed() {
    super.onBackPressed()
  }

  companion object {
    // Runs the activity's default back handling.
    @JvmStatic
    fun handleBackPress(activity: WebViewChatActivity) {
      activity.superOnBackPressed()
    }
  }

}
