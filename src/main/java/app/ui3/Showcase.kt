package app.ui3

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.screenprefs.ScreenPreferences
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import app.ui5.ViewUtils
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView
import app.support.ResourceUtils

/**
 * Help overlay shown in the help container of a [BaseActivity], with a message, an optional
 * title, optional action buttons and a close button.
 *
 * @param activity The [BaseActivity] on which to show the showcase
 * @param layoutId The [Int] id of the layout to inflate for this showcase
 * @param titleId The [Int] id of this showcase's title
 * @param messageId The [Int] id of this showcase's message
 * @param helpId the [String] id of the item that contains the help content for this showcase.
 * @param buttons The action buttons configuration
 */
class Showcase private constructor(
  activity: BaseActivity,
  @LayoutRes layoutId: Int,
  @StringRes titleId: Int,
  @StringRes messageId: Int,
  private val helpId: String,
  val buttons: ActionConfig
) {
  /**
   * Assigning to a non-null type makes a missing view throw while the showcase is being
   * constructed.
   */
  internal val container: ViewGroup = activity.findViewById(
      R.id.activity_base_help_container
  )
  /**
   * Not attached yet. It is added to the container only after all setup below is done.
   */
  internal val root: View = activity.layoutInflater.inflate(layoutId, container, false)
  /**
   * This view and the two after content must exist in every showcase layout.
   */
  internal val background: View = root.findViewById(R.id.showcase_background)

  // Optional; when present it is animated instead of the content
  internal val contentWrapper: View? = root.findViewById(R.id.showcase_content_wrapper)
  internal val content: View = root.findViewById(R.id.showcase_content)
  private val closeButton: View = root.findViewById(R.id.showcase_close_button)

  // The FAQ message, when not empty, is appended to the showcase message
  private val fullMessage = ResourceUtils.getString(activity, messageId)
      .let { message ->
        val faqMessage = ResourceUtils.getString(activity, R.string.faq_message)

        // The <br/> separators are HTML markup, not newlines.
        StringBuilder(message).apply {
          if (faqMessage.isNotEmpty()) {
            append("<br/><br/>")
            append(faqMessage)
          }
        }
      }
      .toString()

  /**
   * show() compares root.tag with a new layoutId to skip re-showing the same showcase.
   */
  init {
    // This is the tag by which we later get to read that the current view is still the same
    root.tag = layoutId

    // Consume click events on the background
    background.isClickable = true

    // We create a larger, centered display on tablets
    val isTabletDisplay = activity.resources.getBoolean(R.bool.is_tablet)
    // This cast requires content's layout params to be FrameLayout.LayoutParams, otherwise it
    // throws ClassCastException.
    val layoutParams = content.layoutParams as FrameLayout.LayoutParams
    layoutParams.width = if (isTabletDisplay) {
      // Example: 600 dp at density 2.0 gives 1200 px.
      TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          MAX_SHOWCASE_TABLET_WIDTH_DP,
          activity.resources.displayMetrics
      ).toInt()
    } else {
      FrameLayout.LayoutParams.MATCH_PARENT
    }

    layoutParams.gravity = if (isTabletDisplay) {
      Gravity.CENTER
    } else {
      // Phones anchor the content to the bottom, at full width.
      Gravity.BOTTOM
    }

    // The 16 dp value is passed to setRoundedCorners. At density 1.5 it becomes 24 px.
    val dpPadding = 16.0f
    val pixelPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dpPadding, activity.resources.displayMetrics
    ).toInt()

    ViewUtils.applyRoundedCorners(
        content, pixelPadding.toFloat(), true, true,
        isTabletDisplay, isTabletDisplay
    )

    val mainTextView = root.findViewById<TalrerelTextView>(R.id.showcase_main_text)
    mainTextView.text = fullMessage

    // Access the title and fill it if we have it
    root.findViewById<TalrerelTextView?>(R.id.showcase_title)?.let { titleView ->
      titleView.text = ResourceUtils.getString(activity, titleId)
    }

    // Index 0 is the close action. Indices 1 and 2 are the two action buttons.
    closeButton.setOnClickListener(ActionClickListener(this, 0))

    // lazy runs each findViewById once despite the repeated value reads below. The button lookups
    // run only if the buttons container exists.
    val buttonsLayout = lazy(ButtonsLayoutLookup(this))
    val firstButton = lazy(FirstButtonLookup(this))
    val secondButton = lazy(SecondButtonLookup(this))
    var buttonsLayoutWeight = 0.0f

    if (buttonsLayout.value != null) {
      if (firstButton.value != null) {
        // A null or blank title hides the first button.
        if (!buttons.title.isNullOrBlank()) {
          buttonsLayoutWeight += 1f
          firstButton.value!!.text = buttons.title
          firstButton.value!!.setOnClickListener(ActionClickListener(this, 1))
          firstButton.value!!.visibility = View.VISIBLE
        } else {
          firstButton.value!!.visibility = View.GONE
        }
      }

      if (secondButton.value != null) {
        // A null or blank subtitle hides the second button.
        if (!buttons.subtitle.isNullOrBlank()) {
          buttonsLayoutWeight += 1f
          secondButton.value!!.text = buttons.subtitle
          secondButton.value!!.setOnClickListener(ActionClickListener(this, 2))
          secondButton.value!!.visibility = View.VISIBLE
        } else {
          secondButton.value!!.visibility = View.GONE
        }
      }

      // weightSum equals the number of visible buttons: 0, 1 or 2.
      buttonsLayout.value!!.weightSum = buttonsLayoutWeight
    }

    // The container stays invisible until the show animation runs once the root is laid out
    container.visibility = View.INVISIBLE
    // Added while INVISIBLE, so the hidden state can be applied before anything is drawn.
    container.addView(root)

    ViewUtils.runWhenLaidOut(root, ShowAnimation(this))
  }

  /**
   * Marks the help as seen, slides the content out and fades the background out, then empties
   * and hides the help container.
   */
  fun dismiss() {
    // Marked as seen before the animations start, so the mark holds even if they never finish.
    ScreenPreferences.setScreenSeen(root.context, helpId)

    val clearAndHidePopup = ClearAndHideAction(this)
    // This is the same view that ShowAnimation animated in.
    val target = contentWrapper ?: content

    val closeAnimation = ViewAnimations.createAnimation(
        target, TransitionType.TO_THE_BOTTOM
    )

    closeAnimation.interpolator = AccelerateInterpolator()
    closeAnimation.duration = SLIDE_OUT_ANIMATION_DURATION
    closeAnimation.start()

    // The background fades out at the same time as the content slides out
    val backgroundAnimation = ViewAnimations.createAnimation(
        background, TransitionType.ALPHA_OUT
    )
    backgroundAnimation.duration = SLIDE_OUT_ANIMATION_DURATION
    // Only the background fade clears the container. Both animations last the same 300 ms.
    backgroundAnimation.onEnd = clearAndHidePopup
    backgroundAnimation.start()
  }

  companion object {
    /** Duration for the slide out animation. */
    private const val SLIDE_OUT_ANIMATION_DURATION = 300L

    /** Max component width in dp. */
    private const val MAX_SHOWCASE_TABLET_WIDTH_DP = 600.0f

    /**
     * Shows a showcase on the given [Activity] with the given content and optional actions button
     * configuration.
     * If the help container holds a single view set up with the same [layoutId], it stays
     * displayed and nothing else is done. Otherwise, the container is emptied and the new
     * showcase is shown.
     *
     * @param activity The activity on which to show the showcase. This activity always has to
     * be a [BaseActivity].
     * @param layoutId The [Int] id of the layout to inflate for this showcase.
     * @param titleId The [Int] id of the showcase's title string.
     * @param messageId The [Int] id of the showcase's message and explanations.
     * @param helpId The [String] id of the item that contains the help content for this showcase.
     * @param buttons The action buttons configuration.
     */
    fun show(
        activity: Activity,
        @LayoutRes layoutId: Int,
        @StringRes titleId: Int,
        @StringRes messageId: Int,
        helpId: String,
        buttons: ActionConfig = ActionConfig()
    ) {
      // Only BaseActivity provides the help container used below.
      if (activity !is BaseActivity) {
        throw IllegalArgumentException("Needs a Base Activity to use showcase")
      }

      val container = activity.findViewById<ViewGroup>(
          R.id.activity_base_help_container
      )

      // Several children cannot be a single showcase, so all of them are removed.
      if (container.childCount > 1) {
        container.removeAllViews()
      } else if (container.childCount == 1) {
        val view = container.getChildAt(0)
        // The tag is the boxed layout id set in the constructor, so == compares values.
        if (view.tag == layoutId) {
          // The same showcase is already shown
          return
        } else {
          container.removeAllViews()
        }
      }

      // The instance is not returned. The constructor adds its root to the container itself.
      Showcase(activity, layoutId, titleId, messageId, helpId, buttons)
    }
  }
}
