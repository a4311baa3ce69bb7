/*
 * Wraps the fragment's onPostLayout call in a reusable no-argument callback.
 */
package app.screen

import com.talrerel.osmose.android.activities.fragments.BaseFragment

fun BaseFragmentRefreshAction(fragment: BaseFragment<*>): () -> Unit = {
    fragment.onPostLayout()
}
