/*
 * Scrolls the home photo pager back to its first slide when slides exist and reports whether the
 * position moved; with no slides it returns the supplied default.
 */
package app.home

import com.talrerel.osmose.android.activities.fragments.home.HomeFragment

internal class HomeSliderScrollLambda(
    private val fragment: HomeFragment
) : (HomeViewHolder, () -> Boolean) -> Boolean {
    override fun invoke(
        withView: HomeViewHolder,
        defaultValue: () -> Boolean
    ): Boolean =
        if (HomeFragment.getSlidesAdapter(fragment)!!.itemCount > 0) {
            val pager = withView.photoPager.pager
            val current = pager.currentItem
            pager.currentItem = 0
            // For example, from slide 3 this returns true, and at slide 0 it returns false.
            current != 0
        } else {
            defaultValue()
        }
}
