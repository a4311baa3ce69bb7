/*
 * Looks up the fullscreen album ViewPager2 inside the holder's container view afresh on each call,
 * without caching it.
 */
package app.datasheet.ui

import androidx.viewpager2.widget.ViewPager2
import com.talrerel.osmose.android.monsieurmeuble.R

class FullscreenAlbumPagerLookup(
    private val viewHolder: DescriptionViewHolder,
) : () -> ViewPager2 {
    override operator fun invoke(): ViewPager2 =
        viewHolder.containerView.findViewById<ViewPager2>(R.id.fragment_fullscreen_album_pager)
}
