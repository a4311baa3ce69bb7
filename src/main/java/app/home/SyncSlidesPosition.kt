/*
 * Refreshes the photo pager's navigation icons instantly, then stores the pager's current item as
 * the fragment's position.
 */
package app.home

import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment

class SyncSlidesPosition(
    private val fragment: HomeFragment
) : (HomeViewHolder) -> Unit {
    override fun invoke(withView: HomeViewHolder) {
        // Update buttons visibility.
        withView.photoPager.run {
            // A missing adapter counts as zero items, so the icons are left unchanged.
            if(pager.adapter?.itemCount?:0>0){
                updateNavigationIcons(ScrollMode.INSTANT)
            }
        }
        // Update last position.
        withView.photoPager.run {
            HomeFragment.updateCurrentPosition(fragment, position = pager.currentItem)
        }
    }
}
