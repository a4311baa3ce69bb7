/*
 * Configures the home layout from the controller's bindings. It sizes the primary and secondary
 * panels for the orientation and wires the fade view and both navigation buttons to
 * ActionClickListener with codes 0, 1 and 2. It also attaches the fragment's adapter to the photo
 * pager and, when a resource flag allows, animates in the search button. The controller is read
 * through HomeFragment.getController and must be non-null, or each !! throws.
 */
package app.home

import android.view.View
import android.widget.LinearLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.configurator.HomeScreenType
import app.ui2.HomePresenter
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class HomeLayoutUpdater(private val fragment: HomeFragment) : (HomeViewHolder) -> Unit {
  override fun invoke(holder: HomeViewHolder) {
    val containerHolder = holder.containerHolder
    val type = HomeFragment.getController(fragment)!!.bindings.primary.type()
    containerHolder.apply {
      if (landscape) {
        primaryView.value.run {
          // In landscape a springboard primary panel gets its own width dimension, while the
          // secondary panel always uses the common width.
          layoutParams.width = if (type == HomeScreenType.SPRINGBOARD) {
            containerHolder.resources.getDimensionPixelOffset(R.dimen.home_containers_width_springboard)
          } else {
            containerHolder.resources.getDimensionPixelOffset(R.dimen.home_containers_width)
          }
        }
        secondaryView.value.run {
          layoutParams.width = containerHolder.resources.getDimensionPixelOffset(R.dimen.home_containers_width)
        }
      } else {
        // -1 is MATCH_PARENT, so in portrait both panels span the full width.
        primaryView.value.layoutParams.width = -1
        secondaryView.value.layoutParams.width = -1
      }
    }
    containerHolder.fadeView.value.setOnClickListener(ActionClickListener(holder, 0))
    val photoPager = holder.photoPager
    // Keeps three pages on each side of the current page created.
    photoPager.pager.setOffscreenPageLimit(3)
    photoPager.pager.adapter = (fragment.pagerAdapter)
    val primaryIsVisible = HomeFragment.getController(fragment)!!.bindings.primary.type() !=
        HomeScreenType.INVISIBLE
    val secondaryIsVisible = HomeFragment.getController(fragment)!!.bindings.secondary.type() !=
        HomeScreenType.INVISIBLE
    if (!holder.landscape) {
      containerHolder.backgroundView.value.run {
        if (!(this is LinearLayout)) return@run
        // The weight sum matches the number of visible buttons: 2 when both show, otherwise 1,
        // which includes the case where neither shows.
        weightSum = if (primaryIsVisible && secondaryIsVisible) 2f else 1f
      }
    }
    containerHolder.primaryButton.apply {
      isEnabled = primaryIsVisible
      visibility = if (primaryIsVisible) View.VISIBLE else View.GONE
      text = HomeFragment.getController(fragment)!!.bindings.primary.title
      // A hidden binding disables and hides the button and also drops its listener.
      setOnClickListener(if (primaryIsVisible) ActionClickListener(holder, 1) else null)
    }
    containerHolder.secondaryButton.apply {
      isEnabled = secondaryIsVisible
      visibility = if (secondaryIsVisible) View.VISIBLE else View.GONE
      text = HomeFragment.getController(fragment)!!.bindings.secondary.title
      setOnClickListener(if (secondaryIsVisible) ActionClickListener(holder, 2) else null)
    }

    val enableSearchButtonAnimation =
        holder.resources.getBoolean(R.bool.enable_home_search_button)
    // The button starts gone; when the flag is false nothing here shows it or gives it a click
    // listener.
    holder.searchButton.visibility = View.GONE

    if (enableSearchButtonAnimation) {
      holder.searchButton.alpha = 0f
      val animators = ViewAnimations
      // The button first jumps instantly to its off-side position at alpha 0. After 800 ms the
      // next two animations fade it in and slide it in together over 400 ms.
      animators.createAnimation(holder.searchButton, TransitionType.TO_THE_RIGHT)
          .apply {
            setAnimType(ScrollMode.INSTANT)
            start()
          }
      animators.createAnimation(holder.searchButton, TransitionType.ALPHA_IN)
          .apply {
            delay = 800L
            duration = 400L
            start()
          }
      animators.createAnimation(holder.searchButton, TransitionType.FROM_SIDE_HORIZONTAL)
          .apply {
            delay = 800L
            duration = 400L
            interpolator = FastOutSlowInInterpolator()
            start()
          }
      holder.searchButton.setOnClickListener {
        fragment.onSearchButtonClicked()
      }
    }
  }
}
