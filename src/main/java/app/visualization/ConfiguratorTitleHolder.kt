package app.visualization

import android.os.Bundle
import android.view.View
import app.ui3.ConfiguratorMenu
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimator
import app.ui5.ViewUtils
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

/**
 * Class to manage visibility and content of the title bar.
 *
 * @param compact set to true for the compact version of the bar, with a smaller title.
 * @param closeAction run this action if the close button is pressed.
 */
class ConfiguratorTitleHolder(
  root: View,
  internal val compact: Boolean = false,
  internal val closeAction: () -> Unit = DefaultCloseAction
) : ConfiguratorMenu(root) {
  /**
   * Views are found on first access, so the root must be inflated before use.
   */
  val closeButton: View by lazy(CloseButtonFinder(this))
  val titleView: TalrerelTextView by lazy(TitleTextProvider(this))

  // If the view is visible
  var visible: Boolean = false
  // If this state is active
  @set:JvmName("storeActive") // setActive below does the work
  var active: Boolean = false
  // If this state has a non null title.
  var hasText: Boolean = false
  var lastText: String? = null

  /**
   * Title size order: compact gives small. Otherwise the configurator_catalog_big_title flag picks
   * big or medium. Size unit 0 is pixels.
   */
  override fun restoreState(bundle: Bundle?) {
    // Apply the title size from XML resources
    val res = resources
    val resizeId =
      if (compact) R.dimen.text_small else (if (res.getBoolean(R.bool.configurator_catalog_big_title)) R.dimen.text_big else R.dimen.text_medium)
    titleView.setTextSize(0, res.getDimensionPixelOffset(resizeId).toFloat())
    // Seeds lastText from the XML text, so a later setTitleText with the same string won't
    // re-animate it.
    lastText = titleView.text?.toString()
    closeButton.setOnClickListener(View.OnClickListener {
      closeAction()
    })
  }

  /**
   * Sets the close button visible / hidden.
   *
   * @param active visibility for the button.
   */
  fun setActive(active: Boolean) {
    // Repeated calls with the same value are ignored. The close button always fades instantly, and
    // the bar height changes without animation.
    if (this.active != active) {
      this.active = active
      val transition =
        if (active) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
      val animation =
        ViewAnimator.createAnimation(closeButton, transition)
      animation.setAnimType(ScrollMode.INSTANT)
      animation.start()
      updateVisibility(false)
    }
  }

  /**
   * Sets the title for the state.
   *
   * @param title title for the state.
   * @param animate whether to show transitions to the new title or not.
   */
  fun setTitleText(title: String?, animate: Boolean) {
    // An empty string counts as a title here; only null hides the text.
    val hasTitle = title != null
    // A null-to-text or text-to-null change fades the view. A change from text to different text
    // only crossfades through setTextAnimated.
    if (hasText != hasTitle) {
      val view = titleView
      view.setText(title)
      hasText = hasTitle
      val textTransition =
        if (hasTitle) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
      val animation =
        ViewAnimator.createAnimation(view, textTransition)
      animation.setAnimType(
        if (animate && ((active || hasText) == visible || (!active && !hasText))) ScrollMode.ANIMATE else ScrollMode.INSTANT
      )
      animation.start()
      updateVisibility(animate)
    } else if (title != null && title != lastText) {
      ViewUtils.setText(titleView, title)
    }
    lastText = title
  }

  /**
   * Shows or hides the whole bar, depending on the close button and the title.
   *
   * @param animate whether to show transitions or not.
   */
  fun updateVisibility(animate: Boolean) {
    // The bar is shown while either the close button is active or a title is set.
    val visible = active || hasText
    if (visible != this.visible) {
      if (animate) {
        val transition =
          if (visible) TransitionType.EXPAND_HEIGHT else TransitionType.COLLAPSE_HEIGHT
        ViewAnimator.applyToView(root, transition)
      } else {
        root.visibility = if (!visible) View.GONE else View.VISIBLE
      }
      this.visible = visible
    }
  }
}
