/*
 * Shows the furniture album by replacing whatever sits in the description container with a new
 * FurnitureAlbumFragment, fading between them. The new fragment gets navigation arguments built
 * from the datasheet's targeted controller plus the album position to open at. It is added under
 * the same tag string that AlbumFragmentRemover looks up, so the two must keep that string
 * identical.
 */
package app.datasheet.ui

import app.screen.FragmentUtils
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.screen.DrawerMode
import com.talrerel.osmose.android.activities.fragments.datasheet.DatasheetFragment
import com.talrerel.osmose.android.activities.fragments.datasheet.FurnitureAlbumFragment
import com.talrerel.osmose.android.monsieurmeuble.R

class AlbumFragmentShower(
    private val albumPosition: Int,
    private val fragment: DatasheetFragment,
) : (DescriptionViewHolder2, FragmentManager) -> Unit {
    override operator fun invoke(
        holder: DescriptionViewHolder2,
        fm: FragmentManager,
    ) {
        val targetedController = fragment.targetedController
        fm.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(
                R.id.fragment_description_container,
                FurnitureAlbumFragment()
                    .apply {
                        val args = Bundle()
                        val drawerMode =
                            if (targetedController!!.isInDrawer) DrawerMode.DRAWER else DrawerMode.NORMAL
                        FragmentUtils.setNavigationArguments(args, drawerMode, targetedController)
                        // AlbumInitialPositionApplier reads this key back, with 0 as its default.
                        args.putInt("INITIAL_POSITION_KEY", albumPosition)
                        this.arguments = args
                    },
                "FurnitureAlbumFragmentTag",
            ).commit()
    }
}
