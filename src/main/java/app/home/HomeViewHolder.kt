/*
 * Holds the home screen's views: the photo pager, the lazily built arrow controller, navigation
 * holder and item popup, and the search button and default background. restoreState must run
 * before the search views are read, since they are lateinit and set only there. It orients the
 * pager and arrow icons, restores each sub-holder from the same bundle and binds the arrows to the
 * pager as indicators. dispose undoes the pager bindings and disposes each sub-holder.
 */
package app.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.image.ItemPopup
import app.ui3.ConfiguratorMenu
import app.ui5.AndroidViewUtils
import app.ui5.PhotoStyles
import app.ui5.ScrollMode
import app.util2.PhotoFitStyle
import com.bumptech.glide.request.RequestOptions
import com.talrerel.osmose.android.adapters.PagerController
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

class HomeViewHolder(root: View, val vertical: Boolean, parent: Fragment) : ConfiguratorMenu(root) {
  val nextIconId: Int = R.id.fragment_home_next_icon
  val previousIconId: Int = R.id.fragment_home_previous_icon
  /**
   * Built on first access from the root and this holder; both restoreState and dispose force it.
   */
  val pagerControllerLazy = lazy(SliderArrowsFactory(root, this))
  private val fragmentLazy = lazy(PopupFactory(this, parent))

  lateinit var searchButton: View
  lateinit var searchButtonContainer: View
  /**
   * The navigation and popup holders are reached through getters, so their factories run only on
   * first use.
   */
  private val containerLazy: Lazy<HomeNavigationHolder> = lazy(SliderViewFactory(root))
  var defaultBackground: TalrerelImageView? = null
    private set
  /**
   * Assigned by the after-layout step; dispose unregisters it only if it was set.
   */
  var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
  val photoPager: PagerController =
      PagerController(root, R.id.fragment_home_photopager)

  val containerHolder: HomeNavigationHolder
    get() = containerLazy.value
  val pagerHolder: ItemPopup
    get() = fragmentLazy.value

  override fun restoreState(bundle: Bundle?) {
    // When page arrows are disabled by resource, auto-scroll stops and any indicators animate out.
    val disable = !resources.getBoolean(R.bool.enable_home_page_arrows)
    photoPager.pager.orientation =
        if (vertical) ViewPager2.ORIENTATION_VERTICAL else ViewPager2.ORIENTATION_HORIZONTAL
    if (disable) {
      photoPager.autoScrollEnabled = false
      photoPager.indicators?.animateOut(ScrollMode.ANIMATE)
    }

    val nextIcon = root.findViewById<TalrerelImageView>(nextIconId)
    val previousIcon = root.findViewById<TalrerelImageView>(previousIconId)
    // A vertical pager uses a single downward arrow at bottom centre, and the previous arrow is
    // removed from the layout.
    if (vertical) {
      (nextIcon.layoutParams as RelativeLayout.LayoutParams).apply {
        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        addRule(RelativeLayout.CENTER_HORIZONTAL)
      }
      nextIcon.setImageResource(R.drawable.ic_arrow_bottom_light)
      (previousIcon.parent as ViewGroup).removeView(previousIcon)
    } else {
      nextIcon.setImageResource(R.drawable.ic_arrow_right)
      previousIcon.setImageResource(R.drawable.ic_arrow_left)
      // Horizontal arrows sit at the start and end edges, centred vertically in landscape and at
      // the bottom in portrait.
      if (landscape) {
        (nextIcon.layoutParams as RelativeLayout.LayoutParams).apply {
          addRule(RelativeLayout.ALIGN_PARENT_END)
          addRule(RelativeLayout.CENTER_VERTICAL)
        }
        (previousIcon.layoutParams as RelativeLayout.LayoutParams).apply {
          addRule(RelativeLayout.ALIGN_PARENT_START)
          addRule(RelativeLayout.CENTER_VERTICAL)
        }
      } else {
        (nextIcon.layoutParams as RelativeLayout.LayoutParams).apply {
          addRule(RelativeLayout.ALIGN_PARENT_END)
          addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        (previousIcon.layoutParams as RelativeLayout.LayoutParams).apply {
          addRule(RelativeLayout.ALIGN_PARENT_START)
          addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
      }
    }

    // The arrow controller restores its state before it is bound to the pager as its indicators.
    val pagerController = pagerControllerLazy.value
    pagerController.restoreState(bundle)
    photoPager.bindIndicators(pagerController)
    defaultBackground = root.findViewById<TalrerelImageView>(R.id.fragment_home_default_background)
    // The navigation and popup holders restore from the same bundle as the arrows.
    containerHolder.restoreState(bundle)
    pagerHolder.restoreState(bundle)
    // The lateinit search views are assigned only here, so reading them before restoreState
    // throws.
    searchButton = root.findViewById(R.id.fragment_home_search_button)
    searchButtonContainer = root.findViewById(R.id.fragment_home_search_button_container)
  }

  override fun dispose() {
    // Accessing the lazy holders here builds any that were not yet created, only so that they can
    // be disposed.
    pageChangeCallback?.also { photoPager.pager.unregisterOnPageChangeCallback(it) }
    photoPager.bindIndicators(null)
    pagerControllerLazy.value.dispose()
    containerHolder.dispose()
    pagerHolder.dispose()
  }

  companion object {
    /**
     * Shared Glide options: the centre-crop photo style, scaled by the size multiplier from
     * AndroidViewUtils.heapScale.
     */
    @JvmField
    val defaultOptions: RequestOptions =
        PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.CENTER_CROP)
            .sizeMultiplier(AndroidViewUtils.heapScale)
  }
}
