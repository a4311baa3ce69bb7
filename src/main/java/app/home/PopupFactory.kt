/*
 * Creates the home screen's item popup in the holder's details container, tagged HomeFragmentPopup
 * and tied to the given fragment.
 */
package app.home

import androidx.fragment.app.Fragment
import app.image.ItemPopup
import com.talrerel.osmose.android.monsieurmeuble.R

internal class PopupFactory(
    private val holder: HomeViewHolder,
    private val fragment: Fragment
) : () -> ItemPopup {
    override fun invoke(): ItemPopup =
        ItemPopup(
            holder.root.findViewById(R.id.fragment_home_details_container),
            "HomeFragmentPopup",
            fragment
        )
}
