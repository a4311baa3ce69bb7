/*
 * Collects animation settings for one view and runs them through shared helpers. Callers set
 * fields such as duration, delay, waitForLayout, onEnd and hideOnEnd, then call start, which waits
 * for layout if asked, then for the delay, then dispatches on style. Side slides bring the view's
 * translation back to 0, and edge slides and expand or collapse go to helper functions with a
 * direction or orientation code. Bounce scales the view up to 1.8. The companion lets callers
 * build or run animations through ViewAnimations.
 */
package app.ui5

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * A wrapper around the possible animations available for the views of the app.
 */
class ViewAnimator constructor(val view: View?, val style: TransitionType?) {
  /**
   * The duration is in milliseconds, and a bounce spends half of it on the scale-up.
   */
  var duration = 200L
  @JvmField
  var interpolator: TimeInterpolator? = null
  /**
   * Starts as ANIMATE, and INSTANT applies the end state at once; in the side slides, other modes
   * do nothing.
   */
  private var animType: ScrollMode
  var delay: Long = 0
  var waitForLayout = false
  var onEnd: (() -> Unit)? = null
  @JvmField
  var hideOnEnd = false

  init {
      animType = ScrollMode.ANIMATE
  }

  fun setAnimType(animType: ScrollMode) {
    this.animType = animType
  }

  /**
   * Starts the animation, after the next layout when [waitForLayout] is set.
   */
  fun start() {
    if (waitForLayout) {
      runWhenLaidOut(view) { startAfterDelay() }
    } else {
      startAfterDelay()
    }
  }

  private fun startAfterDelay() {
    // A positive delay animates once the delay has passed; zero or negative animates at once.
    if (delay <= 0) {
      animate()
    } else {
      // A positive delay needs a non-null view to post on.
      view!!.postDelayed({ animate() }, delay)
    }
  }

  private fun animate() {
    // A null view becomes an empty array, so the fade helpers get no views.
    val views = listOfNotNull(view).toTypedArray()
    // Orientation argument of expand and collapse: 0 for height, 1 for width.
    when (style) {
      TransitionType.ALPHA_IN -> alphaIn(animType, duration, interpolator, onEnd, *views)
      TransitionType.ALPHA_OUT -> alphaOut(animType, duration, hideOnEnd, interpolator, onEnd, *views)
      // Without a view, onEnd fires at once and nothing animates.
      TransitionType.FROM_SIDE_HORIZONTAL -> if (view == null) onEnd?.invoke() else {
        when (animType) {
          ScrollMode.ANIMATE -> {
            view.visibility = View.VISIBLE
            // Animates from the current offset back to 0, so the view slides in from wherever it
            // was placed.
            val slideAnimator = AnimatorTag.animate(view, ViewProperty.TRANSLATION_X, view.translationX, 0f).setDuration(duration)
            slideAnimator.interpolator = interpolator ?: DecelerateInterpolator()
            slideAnimator.addListener(OneShotAnimatorListener(slideAnimator, onEnd, 0))
            slideAnimator.start()
          }
          ScrollMode.INSTANT -> {
            view.translationX = 0f
            view.visibility = View.VISIBLE
            onEnd?.invoke()
          }
          else -> {
          }
        }
      }
      TransitionType.FROM_SIDE_VERTICAL -> if (view == null) onEnd?.invoke() else {
        when (animType) {
          ScrollMode.ANIMATE -> {
            view.visibility = View.VISIBLE
            val slideAnimator = AnimatorTag.animate(view, ViewProperty.TRANSLATION_Y, view.translationY, 0f).setDuration(duration)
            slideAnimator.interpolator = interpolator ?: DecelerateInterpolator()
            slideAnimator.addListener(OneShotAnimatorListener(slideAnimator, onEnd, 1))
            slideAnimator.start()
          }
          ScrollMode.INSTANT -> {
            view.translationY = 0f
            view.visibility = View.VISIBLE
            onEnd?.invoke()
          }
          else -> {
          }
        }
      }
      // The first argument gives the direction: -1 toward the top or left, 1 toward the bottom or
      // right.
      TransitionType.TO_THE_TOP -> slideVertically(-1, duration, interpolator, view, animType, onEnd, hideOnEnd)
      TransitionType.TO_THE_BOTTOM -> slideVertically(1, duration, interpolator, view, animType, onEnd, hideOnEnd)
      TransitionType.TO_THE_LEFT -> slideHorizontally(-1, duration, interpolator, view, animType, onEnd, hideOnEnd)
      TransitionType.TO_THE_RIGHT -> slideHorizontally(1, duration, interpolator, view, animType, onEnd, hideOnEnd)
      // These branches require a view, and a null one throws here. Only EXPAND_WIDTH_NO_CONTENT
      // passes true as the last argument.
      TransitionType.EXPAND_HEIGHT -> expand(0, duration, interpolator, view!!, animType, onEnd, false)
      TransitionType.COLLAPSE_HEIGHT -> collapse(0, duration, interpolator, view!!, animType, onEnd, hideOnEnd)
      TransitionType.EXPAND_WIDTH -> expand(1, duration, interpolator, view!!, animType, onEnd, false)
      TransitionType.COLLAPSE_WIDTH -> collapse(1, duration, interpolator, view!!, animType, onEnd, hideOnEnd)
      TransitionType.EXPAND_WIDTH_NO_CONTENT -> expand(1, duration, interpolator, view!!, animType, onEnd, true)
      TransitionType.BOUNCE -> if (view == null) onEnd?.invoke() else {
        // Both scales go to 1.8 over half the duration, e.g. 100 ms of the 200 ms default, and the
        // listener receives the full duration.
        val bounceAnimation = AnimatorTag.animateTogether(view, PropertyValues(ViewProperty.SCALE_X, floatArrayOf(1.8f)), PropertyValues(ViewProperty.SCALE_Y, floatArrayOf(1.8f))).setDuration(duration / 2)
        bounceAnimation.addListener(ScaleAnimatorListener(view, bounceAnimation, duration, onEnd))
        if (interpolator != null) {
          bounceAnimation.interpolator = interpolator
        }
        bounceAnimation.start()
      }
      else -> {
      }
    }
  }

  /** Static entry points that callers reach through the class name. */
  companion object {
    /**
     * Both fields point to the same ViewAnimations object.
     */
    @JvmField
    val companion: ViewAnimations = ViewAnimations

    @JvmField
    val animator: ViewAnimations = ViewAnimations

    @JvmStatic
    fun createAnimation(view: View, style: TransitionType): ViewAnimator = ViewAnimations.createAnimation(view, style)

    /**
     * Same as createAnimation.
     */
    @JvmStatic
    fun create(view: View, style: TransitionType): ViewAnimator = ViewAnimations.createAnimation(view, style)

    /** Builds the animation and starts it at once. */
    @JvmStatic
    fun applyToView(view: View, style: TransitionType) = ViewAnimations.animateView(view, style)

    /**
     * Same as applyToView.
     */
    @JvmStatic
    fun animateView(view: View, style: TransitionType) = ViewAnimations.animateView(view, style)
  }
}
