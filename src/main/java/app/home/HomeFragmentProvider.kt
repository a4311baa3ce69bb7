package app.home

import com.talrerel.osmose.android.activities.fragments.home.HomeFragment

/**
 * Defers building the pager adapter to the fragment until it is needed.
 */
internal class HomeFragmentProvider(private val fragment: HomeFragment) : () -> Any? {
  override fun invoke(): Any? = fragment.createPagerAdapter()
}
