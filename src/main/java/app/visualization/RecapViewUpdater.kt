/*
 * Brings a SectionFragment in line with the display mode of the recap's ProjectRecapFragment: send
 * buttons are enabled from its saved checks, the header, footer and side views fade by the mode,
 * and the content container gets a list, summary or removal action. Nothing happens while the
 * recap has no configuration view.
 */
package app.visualization

import app.ui5.ViewAnimations
import app.ui2.ProjectRecapFragment
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecap
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Update visibility and transitions of the recap view according to current state.
 */
internal class RecapViewUpdater(
  private val recap: ToolRecap
) : Function1<SectionFragment, Unit> {
  override fun invoke(holder: SectionFragment) {
    // Read once up front, so every content action run in this call receives the same animated
    // flag.
    val init = recap.animated
    val uncheckedCast = recap.configurationView as ProjectRecapFragment?
    if (uncheckedCast != null) {
      val displayMode = uncheckedCast.displayMode
      val recap1 = recap
      // Enable / disable buttons.
      val cache = holder.entryCache as Map<ProductAction, android.view.View>
      // A send button absent from the entry cache is simply left alone.
      val main = cache[ProductAction.DIRECT_SEND_MAIN]
      if (main != null) {
        main.isEnabled = uncheckedCast.checkSaved(false)
      }
      val alt = cache[ProductAction.DIRECT_SEND_SECONDARY]
      if (alt != null) {
        alt.isEnabled = uncheckedCast.checkSaved(true)
      }

      // Show / hides header elements if needed.
      val visible =
        if (!displayMode.displayBackButton() && !recap1.isBackAllowed) {
          // Title and call-to-action fade out only when the mode hides the back button and the
          // recap also disallows going back; either condition alone keeps them in.
          TransitionType.ALPHA_OUT
        } else {
          TransitionType.ALPHA_IN
        }
      val titleAnimator =
        ViewAnimations.createAnimation(holder.titleView, visible)
      titleAnimator.hideOnEnd = true
      titleAnimator.start()
      val ctaAnimator =
        ViewAnimations.createAnimation(holder.ctaView, visible)
      ctaAnimator.hideOnEnd = true
      ctaAnimator.start()
      // Footer and side view take opposite transitions from displayBackButton, so one fades in
      // while the other fades out.
      val backAnimator =
        ViewAnimations.createAnimation(
          holder.footerView,
          if (displayMode.displayBackButton()) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
        )
      backAnimator.start()
      val sideAnimator =
        ViewAnimations.createAnimation(
          holder.sideView,
          if (displayMode.displayBackButton()) TransitionType.ALPHA_OUT else TransitionType.ALPHA_IN
        )
      sideAnimator.start()

      // Check whether we remove, display or hide content.
      val hasContent = displayMode.hasContent()
      if (hasContent) {
        ViewAnimations.createAnimation(holder.headerView, TransitionType.ALPHA_OUT)
          .start()
        if (displayMode.displayList()) {
          recap1.runAction(
            ItemContent(
              recap1,
              init
            )
          )
        } else {
          recap1.runAction(
            SummaryContent(recap1, init)
          )
        }
      } else {
        val summary =
          recap1.childFragmentManager
            .findFragmentById(R.id.fragment_recap_container)
        // With no fragment in the container there is nothing to remove, and only the header fades
        // in.
        if (summary != null) {
          recap1.runAction(
            RemoveFragmentContent(summary, init)
          )
        }
        ViewAnimations.createAnimation(holder.headerView, TransitionType.ALPHA_IN)
          .start()
      }
    }
  }
}
