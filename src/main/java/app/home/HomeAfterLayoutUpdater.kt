/*
 * Finishes home screen setup once the view holder exists. It hooks a page listener to the photo
 * pager and snaps the navigation panels to the current navigation state without animation. It then
 * reserves space below the pager, its arrows and the search button equal to the taller navigation
 * button. It ends by handing the saved bundle to the fragment, so restored view state is applied
 * after these layout changes.
 */
package app.home

import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment
import com.talrerel.osmose.android.adapters.AdapterHelpers
import com.talrerel.osmose.android.monsieurmeuble.R
import kotlin.math.max

internal class HomeAfterLayoutUpdater(private val fragment: HomeFragment, private val savedState: Bundle?) : (HomeViewHolder) -> Unit {
  override fun invoke(holder: HomeViewHolder) {
    holder.pageChangeCallback = HomeFragmentPageListener(fragment)
    val pageChangeCallback = holder.pageChangeCallback
    // The callback is kept on the holder so its dispose can unregister it; the !! cannot fail
    // because it was assigned just above.
    holder.photoPager.pager.registerOnPageChangeCallback(pageChangeCallback!!)
    val navigationHolder = holder.containerHolder
    // Each state is applied instantly, so nothing animates on restore, and the background is faded
    // whenever a panel is shown; any other state leaves the panels as they are.
    when (navigationHolder.navigationState) {
      NavigationState.DEFAULT_STATE -> {
        navigationHolder.hidePrimary(ScrollMode.INSTANT)
        navigationHolder.hideSecondary(ScrollMode.INSTANT)
        navigationHolder.fadeBackground(ScrollMode.INSTANT, false)
      }
      NavigationState.DISPLAY_PRIMARY -> {
        navigationHolder.showPrimary(ScrollMode.INSTANT)
        navigationHolder.hideSecondary(ScrollMode.INSTANT)
        navigationHolder.fadeBackground(ScrollMode.INSTANT, true)
      }
      NavigationState.DISPLAY_SECONDARY -> {
        navigationHolder.showSecondary(ScrollMode.INSTANT)
        navigationHolder.hidePrimary(ScrollMode.INSTANT)
        navigationHolder.fadeBackground(ScrollMode.INSTANT, true)
      }
      else -> {
      }
    }
    // The taller of the two navigation buttons sets the reserved space: a 120 px primary and a 96
    // px secondary button give 120 px.
    val padding = max(
        navigationHolder.primaryButton.height,
        navigationHolder.secondaryButton.height
    )
    // Only portrait pads the pager and moves the arrows; the search button margin below applies in
    // both orientations.
    if (!holder.landscape) {
      holder.photoPager.pager.setPadding(
          holder.photoPager.pager.paddingLeft,
          holder.photoPager.pager.paddingTop,
          holder.photoPager.pager.paddingRight,
          padding
      )
      // Arrows sit 6 dp above the padded edge: at density 2 with 120 px of padding this is 120 +
      // 12 = 132 px.
      val margin =
          padding + AdapterHelpers.toPixels(
              holder.context,
              TypedValue.COMPLEX_UNIT_DIP,
              6f
          ).toInt()
      // Only arrow icons that exist and carry margin layout params are moved; any others are
      // skipped.
      holder.pagerControllerLazy.value.nextIcon.value?.run {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = margin
      }
      holder.pagerControllerLazy.value.previousIcon.value?.run {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = margin
      }
    }
    (holder.searchButtonContainer.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
        holder.resources.getDimensionPixelOffset(R.dimen.home_search_button_bottom_margin) +
            padding
    holder.pagerHolder
        .roundCorners = true
    // Runs last, so restored state sees the final padding and navigation state.
    fragment.restoreViewState(savedState)
  }
}
