/*
 * Builds a new slides adapter from the home fragment each time it is invoked.
 */
package app.home

import com.talrerel.osmose.android.activities.fragments.home.HomeFragment
import com.talrerel.osmose.android.adapters.HomeSlidesAdapter

internal class HomeFragmentProvider(private val fragment: HomeFragment) : () -> HomeSlidesAdapter {
  override fun invoke(): HomeSlidesAdapter = fragment.createPagerAdapter()
}
