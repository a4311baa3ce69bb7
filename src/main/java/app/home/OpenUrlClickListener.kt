/*
 * Click handler that ignores the clicked view and opens a stored url externally from the
 * fragment's activity.
 */
package app.home

import android.view.View
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment

class OpenUrlClickListener(
    private val fragment: HomeFragment,
    private val url: String,
) : (View) -> Unit {
    override fun invoke(view: View) {
        app.support.AppHelpers.openUrlExternally(fragment.requireActivity(), url)
    }
}
