/*
 * Removes the fragment tagged FurnitureAlbumFragmentTag from the given manager with a fade; the
 * holder is unused, and nothing happens when no fragment has that tag.
 */
package app.datasheet.ui

import androidx.fragment.app.FragmentManager

object AlbumFragmentRemover : (DescriptionViewHolder2, FragmentManager) -> Unit {
    override operator fun invoke(
        holder: DescriptionViewHolder2,
        fm: FragmentManager,
    ) {
        fm.findFragmentByTag("FurnitureAlbumFragmentTag")?.let {
            fm.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .remove(it)
                .commit()
        }
    }
}
