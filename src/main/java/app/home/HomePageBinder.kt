/*
 * Binds a slide homepage header: it loads the page photo into the holder and lays out the shortcut
 * buttons over it. The home page and controller come from the fragment; if either is missing, the
 * photo is cleared and nothing else is set, and a page without a photo URL gets only the same
 * clearing. Otherwise the photo loads through Glide from the file cache's local path. The shortcut
 * container is constrained to the two guidelines. The homepage style then sets the container's
 * orientation, size, padding, weight sum and horizontal guideline position before the shortcut
 * views are rebuilt in list order.
 */
package app.home

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.talrerel.osmose.android.activities.fragments.home.SlideHomepageFragment
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import app.files.FileCache
import app.ui5.PhotoStyles
import app.ui2.HomePresenter
import app.configurator.HomeStyle

internal class HomePageBinder(
    private val fragment: SlideHomepageFragment,
    private val inflater: LayoutInflater
) : (HomepageHeaderHolder) -> Unit {
    override fun invoke(holder: HomepageHeaderHolder) {
        // This is set before the early return, so it is true on every path through this method.
        holder.photo.loadEnabled = true
        val homePage = SlideHomepageFragment.getHomePage(fragment)
        val controller = SlideHomepageFragment.getController(fragment)
        if (homePage == null || controller == null) {
            holder.photo.setImageBitmap(null)
            return
        }
        val shortcutsCount = homePage.shortcuts.size
        val headerPhoto = homePage.photo()
        if (headerPhoto?.url() != null) {
            holder.photo.setBackgroundResource(R.color.background)

            val fileData = FileCache.getLocalPath(headerPhoto.asDocument())

            // This is 1 in landscape and 0 otherwise; the style branches below compare it to 1.
            val horizontalSize = if (holder.landscape) 1 else 0
            // These are left unassigned here, so every style branch must assign all seven before
            // they are applied after the when; a new HomeStyle entry needs its own branch.
            val horizontalPadding: Int
            val verticalPadding: Int
            val width: Int
            val height: Int
            val horizontalShortcutsGuidePercent: Float
            val weightSum: Int
            val orientation: Int

            holder.photo
                .set(
                    PhotoStyles.withThumbnail(
                        Glide.with(holder.context).load(fileData)
                            .apply(SlideHomepageFragment.getCenterCropOptions())
                    )
                        .listener(PhotoLoadListener(holder))
                )

            holder.photo.setOnClickListener(app.ui.TargetClickListener(fragment, 10))
            // The container is first centred on both guidelines; STORY and CLASSIC later detach
            // its top and pin its bottom.
            val params = holder.shortcutContainer.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = holder.verticalGuideline.id
            params.endToEnd = holder.verticalGuideline.id
            params.topToTop = holder.horizontalGuideline.id
            params.bottomToBottom = holder.horizontalGuideline.id
            // This cast throws if the controller is some other presenter type.
            val controller = controller as HomePresenter
            val homeStyle = controller.getHomepageStyle()
            // Layout of the shortcuts container depends on the homepage style
            when (homeStyle) {
                HomeStyle.BOBOCHIC -> {
                    horizontalShortcutsGuidePercent = .38f
                    orientation = LinearLayout.HORIZONTAL
                    // A weight sum of -1, not positive, makes LinearLayout use the total of the
                    // children's own weights.
                    weightSum = -1
                    horizontalPadding = 0
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    verticalPadding = 0
                }
                HomeStyle.GAUTIER -> {
                    horizontalShortcutsGuidePercent = .7f
                    orientation = LinearLayout.HORIZONTAL
                    weightSum = -1
                    horizontalPadding = 0
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    verticalPadding = 0
                }
                HomeStyle.CUIR_CENTER, HomeStyle.ROCHE_BOBOIS -> {
                    horizontalShortcutsGuidePercent = .57f
                    orientation = LinearLayout.HORIZONTAL
                    weightSum = -1
                    horizontalPadding = 0
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    verticalPadding = 0
                }
                HomeStyle.HIGHPOINT, HomeStyle.MECAZZA, HomeStyle.POLDEM_NOEME -> {
                    horizontalShortcutsGuidePercent = .5f
                    orientation = LinearLayout.HORIZONTAL
                    weightSum = -1
                    horizontalPadding = 0
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    verticalPadding = 0
                }
                HomeStyle.LES_JARDINS -> {
                    // The guide sits at 0.5 in landscape and 0.42 in portrait.
                    horizontalShortcutsGuidePercent = if (horizontalSize == 1) .5f else .42f
                    orientation = LinearLayout.HORIZONTAL
                    weightSum = -1
                    horizontalPadding = 0
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    verticalPadding = 0
                }
                HomeStyle.LUIS_SILVA -> {
                    horizontalShortcutsGuidePercent = .5f
                    orientation = if (horizontalSize == 1) LinearLayout.HORIZONTAL
                    else LinearLayout.VERTICAL
                    // The weight sum is 2 in landscape and 3 in portrait, regardless of how many
                    // shortcuts exist.
                    weightSum = if (horizontalSize == 1) 2 else 3
                    horizontalPadding = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    verticalPadding = 0
                }
                HomeStyle.MAISONS_DU_MONDE -> {
                    horizontalShortcutsGuidePercent = .5f
                    orientation = LinearLayout.VERTICAL
                    weightSum = -1
                    // Converts 80dp to pixels for the screen density, e.g. 240px at density 3.0.
                    horizontalPadding =
                        AdapterHelpers.toPixels(holder.context, TypedValue.COMPLEX_UNIT_DIP, 80f)
                            .toInt()
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    verticalPadding = 0
                }
                HomeStyle.STORY -> {
                    horizontalShortcutsGuidePercent = .5f
                    orientation = LinearLayout.VERTICAL
                    // The weight sum is at least 3: two shortcuts still divide a sum of 3, while
                    // five shortcuts give 5.
                    weightSum = maxOf(3, shortcutsCount)
                    horizontalPadding =
                        AdapterHelpers.toPixels(holder.context, TypedValue.COMPLEX_UNIT_DIP, 40f)
                            .toInt()
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    verticalPadding =
                        AdapterHelpers.toPixels(holder.context, TypedValue.COMPLEX_UNIT_DIP, 40f)
                            .toInt()
                    // The top is freed and bottomToBottom is set to 0, ConstraintLayout's parent
                    // id, so the container is anchored to the parent's bottom.
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET
                    params.bottomToBottom = 0
                }
                HomeStyle.CLASSIC -> {
                    horizontalShortcutsGuidePercent = .5f
                    orientation =
                        if (horizontalSize == 1) LinearLayout.HORIZONTAL
                        else LinearLayout.VERTICAL
                    weightSum = maxOf(3, shortcutsCount)
                    // Landscape gives 60dp bottom, 0 top, wrap height and horizontal orientation;
                    // portrait gives 40dp on both, full height and vertical orientation.
                    verticalPadding =
                        AdapterHelpers.toPixels(
                            holder.context,
                            TypedValue.COMPLEX_UNIT_DIP,
                            if (horizontalSize == 1) 60f else 40f
                        )
                            .toInt()
                    horizontalPadding =
                        AdapterHelpers.toPixels(
                            holder.context,
                            TypedValue.COMPLEX_UNIT_DIP,
                            if (horizontalSize == 1) 0f else 40f
                        )
                            .toInt()
                    params.topToTop = ConstraintLayout.LayoutParams.UNSET
                    params.bottomToBottom = 0
                    height =
                        if (horizontalSize == 1) {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                HomeStyle.STRESSLESS -> {
                    horizontalShortcutsGuidePercent = .6f
                    orientation = LinearLayout.HORIZONTAL
                    // The weight sum equals the shortcut count, so zero shortcuts give 0, which
                    // LinearLayout treats like an unset sum.
                    weightSum = shortcutsCount
                    horizontalPadding = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    verticalPadding = 0
                }
            }
            (holder.verticalGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent =
                .5f
            (holder.horizontalGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent =
                horizontalShortcutsGuidePercent
            holder.shortcutContainer.orientation = orientation
            // The value named horizontalPadding becomes the top padding and verticalPadding
            // becomes the bottom padding; left and right stay 0.
            holder.shortcutContainer.setPadding(0, horizontalPadding, 0, verticalPadding)
            holder.shortcutContainer.layoutParams.width = width
            holder.shortcutContainer.layoutParams.height = height
            holder.shortcutContainer.weightSum = weightSum.toFloat()
            // Old shortcut views are removed first, so rebinding the same holder does not
            // duplicate them.
            holder.shortcutContainer.removeAllViews()
            // Each shortcut view is built with its index and the total count, in the page's
            // shortcut order.
            homePage.shortcuts.withIndex().forEach { (index, shortcut) ->
                holder.shortcutContainer.addView(
                    SlideHomepageFragment.createShortcutView(
                        fragment,
                        controller,
                        shortcut,
                        inflater,
                        holder.shortcutContainer,
                        index,
                        shortcutsCount
                    )
                )
            }
        } else {
            // With no photo URL, only the image is cleared; the container layout and its shortcut
            // views stay as they were.
            holder.photo.setImageBitmap(null)
        }
    }
}
