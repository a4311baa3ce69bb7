/*
 * Removes the fragment tagged as the web cart with slide-down animations.
 */
package app.screen

import androidx.fragment.app.FragmentActivity
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Removes the cart web view fragment, if it is shown.
 */
object CartWebViewFragmentRemover {
    fun removeCartWebViewFragment(activity: FragmentActivity) {
        // Does nothing when no fragment carries that tag.
        activity.supportFragmentManager.findFragmentByTag("webview_cart_fragment_tag")?.let {
            // The animations are set before remove so that they apply to that operation.
            activity
                .supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_from_bottom, R.anim.slide_to_bottom)
                .remove(it)
                .commit()
        }
    }
}
