/*
 * Defers HomeFragment.findByKey for a stored fragment and key until invoked, returning its
 * nullable result.
 */
package app.home

import com.talrerel.osmose.android.activities.fragments.home.HomeFragment

class HomeFragmentLookup(
    private val fragment: HomeFragment,
    private val key: String
) : () -> Any? {
    override fun invoke() = HomeFragment.findByKey(fragment, key)
}
