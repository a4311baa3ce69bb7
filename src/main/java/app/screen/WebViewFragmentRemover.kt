/*
 * Removes the fragment tagged webview_simple_fragment_tag with slide animations, and does nothing
 * if no fragment has that tag. The commit is scheduled rather than run immediately.
 */
package app.screen

import androidx.fragment.app.FragmentActivity
import com.talrerel.osmose.android.monsieurmeuble.R

object WebViewFragmentRemover {
  fun remove(activity: FragmentActivity) {
    activity.supportFragmentManager.findFragmentByTag("webview_simple_fragment_tag")?.let {
      activity.supportFragmentManager.beginTransaction()
          .setCustomAnimations(R.anim.slide_from_bottom, R.anim.slide_to_bottom)
          .remove(it)
          .commit()
    }
  }
}
