/*
 * Removes the web view fragment from the activity that hosts the given WebViewSimple.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.WebViewSimple

class WebViewCloseAction(private val simple: WebViewSimple) : () -> Unit {
  override fun invoke() {
    WebViewFragmentRemover.remove(simple.requireActivity())
  }
}
