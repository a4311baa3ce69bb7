package app.ui5

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * The app's view helpers: keyboard, layout callbacks, sizes, text changes and the transitions that
 * [ViewAnimator] plays.
 */
object ViewUtils {

    /**
     * Shows a message bar at the bottom of the container (the activity's content when the layout has
     * none): the text, and the action's label as a button that runs it and closes the bar. It
     * closes by itself after the duration in ms (0: 2750 ms, negative: stays), and on a touch when
     * dismissOnTouch is set.
     */
    @JvmStatic
    fun showSnackbar(activity: android.app.Activity, containerId: Int, text: String, duration: Int,
                     actionLabel: String?, action: (() -> Unit)?, dismissOnTouch: Boolean) {
        val container = activity.findViewById<View>(containerId) as? ViewGroup
            ?: activity.findViewById(android.R.id.content) ?: return
        val bar = android.widget.LinearLayout(activity)
        bar.setBackgroundColor(0xFF323232.toInt())
        val message = TextView(activity)
        message.text = text
        message.setTextColor(0xFFFFFFFF.toInt())
        message.setPadding(24, 24, 24, 24)
        bar.addView(message, android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val dismiss = Runnable { container.removeView(bar) }
        if (actionLabel != null) {
            val button = android.widget.Button(activity)
            button.text = actionLabel
            button.setOnClickListener { action?.invoke(); dismiss.run() }
            bar.addView(button)
        }
        if (dismissOnTouch) bar.setOnClickListener { dismiss.run() }
        val params = android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM)
        container.addView(bar, params)
        if (duration >= 0) bar.postDelayed(dismiss, if (duration == 0) 2750L else duration.toLong())
    }

    /** Hides the soft keyboard opened for the view's window; a null view does nothing. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view == null) return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Rounds the chosen corners of the view's background with that radius in pixels; a plain
     * colour background keeps its colour.
     */
    @JvmStatic
    @JvmOverloads
    fun applyRoundedCorners(
        view: View,
        radius: Float,
        topLeft: Boolean,
        topRight: Boolean,
        bottomLeft: Boolean = false,
        bottomRight: Boolean = false,
    ) {
        val tl = if (topLeft) radius else 0f
        val tr = if (topRight) radius else 0f
        val bl = if (bottomLeft) radius else 0f
        val br = if (bottomRight) radius else 0f
        val shape = when (val background = view.background) {
            is android.graphics.drawable.GradientDrawable -> background.mutate() as android.graphics.drawable.GradientDrawable
            is android.graphics.drawable.ColorDrawable -> android.graphics.drawable.GradientDrawable().apply { setColor(background.color) }
            else -> android.graphics.drawable.GradientDrawable()
        }
        shape.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        view.background = shape
    }

    /**
     * Gives the view a background of that style (its colour family) and shape: an oval, or a
     * rectangle with corners rounded more for each step from DEFAULT_SHAPE to ROUNDER.
     */
    /**
     * Tints [view] with the colours of [style] (background; text and icons with the text tint),
     * when the view takes tints. [context] is not needed (callers pass null).
     */
    @JvmStatic
    fun applyStyle(@Suppress("UNUSED_PARAMETER") context: Context?, view: app.ui3.TintableView, style: ButtonStyle) {
        if (!view.isTintEnabled) return
        style.backgroundTint?.let { view.setBackgroundTint(it) }
        style.textTint?.let {
            view.setTopColor(it)
            view.setDrawableTint(it)
        }
    }

    @JvmStatic
    fun applyStyle(view: View, style: app.ui3.ButtonStyle, shape: app.ui3.ShapeType) {
        val density = view.resources.displayMetrics.density
        view.background = android.graphics.drawable.GradientDrawable().apply {
            setColor(
                when (style) {
                    app.ui3.ButtonStyle.WHITE_TRANSLUSCENT -> 0xB3FFFFFF.toInt()
                    app.ui3.ButtonStyle.CANCEL, app.ui3.ButtonStyle.CANCEL_STRONGER, app.ui3.ButtonStyle.SPLASHSCREEN_CANCEL -> 0xFFE53935.toInt()
                    app.ui3.ButtonStyle.VALIDATE -> 0xFF43A047.toInt()
                    app.ui3.ButtonStyle.DARKER, app.ui3.ButtonStyle.OPAQUE_INVERSE -> 0xFF424242.toInt()
                    app.ui3.ButtonStyle.AMBER -> 0xFFFFB300.toInt()
                    else -> 0xFFE0E0E0.toInt()
                },
            )
            if (shape == app.ui3.ShapeType.OVAL) {
                this.shape = android.graphics.drawable.GradientDrawable.OVAL
            } else {
                cornerRadius = shape.ordinal.coerceAtLeast(1).let { (it - 1) * 4f * density }
            }
        }
    }

    /** Runs the action once the view has a size: at once when it is laid out, else after its next layout. */
    @JvmStatic
    fun runWhenLaidOut(view: View, action: () -> Unit) {
        runWhenLaidOut(view as View?, action)
    }

    /** The view's width, measured first when it was not laid out yet. */
    @JvmStatic
    fun widthOf(view: View): Int {
        if (view.width == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            return view.measuredWidth
        }
        return view.width
    }

    /** The view's height, measured first when it was not laid out yet. */
    @JvmStatic
    fun heightOf(view: View): Int {
        if (view.height == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            return view.measuredHeight
        }
        return view.height
    }

    /** Makes the view visible, fully opaque and in place. */
    @JvmStatic
    fun show(view: View) {
        cancelAnimation(view)
        view.alpha = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.visibility = View.VISIBLE
    }

    /** Stops the running transitions of the view where they are. */
    @JvmStatic
    fun cancelAnimation(view: View) {
        (view.getTag(-1323758828) as AnimatorTag?)?.cancelAnimations()
        view.clearAnimation()
    }

    /** Stops the fade running on the view, so the next fade starts from the alpha it has now. */
    @JvmStatic
    fun prepareForFade(view: View) {
        (view.getTag(-1323758828) as AnimatorTag?)?.cancelAnimations(ViewProperty.ALPHA)
    }

    /** Fades the old text out and the new one in; an unchanged text is left alone. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text?.toString() == text?.toString()) return
        if (view.visibility != View.VISIBLE || view.alpha == 0f) {
            view.text = text
            return
        }
        alphaOut(ScrollMode.ANIMATE, 150L, false, null, {
            view.text = text
            alphaIn(ScrollMode.ANIMATE, 150L, null, null, view)
        }, view)
    }

    /** Tints the drawable with the colours; mutate first so that other users of it keep theirs. */
    @JvmStatic
    fun tint(drawable: Drawable?, colors: ColorStateList?, mutate: Boolean) {
        if (drawable == null) return
        val target = if (mutate) drawable.mutate() else drawable
        target.setTintList(colors)
    }

    /** Sets the background of the view; null removes it. */
    @JvmStatic
    fun setBackground(view: View, background: Drawable?) {
        view.background = background
    }

    /** Fades all the views in together; onEnd runs once, after the last one. */
    @JvmStatic
    fun animate(animType: ScrollMode, duration: Long, interpolator: TimeInterpolator?, onEnd: (() -> Unit)?, vararg views: View) {
        alphaIn(animType, duration, interpolator, onEnd, *views)
    }
}

/** Runs the action once the view has a size; a null view runs it at once. */
fun runWhenLaidOut(view: View?, action: () -> Unit) {
    if (view == null || (view.isLaidOut && !view.isLayoutRequested)) {
        action()
        return
    }
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}

/** Runs onEnd when the animator ends, not when it is cancelled. */
private fun Animator.endWith(onEnd: (() -> Unit)?) {
    addListener(object : AnimatorListenerAdapter() {
        private var cancelled = false
        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            if (!cancelled) onEnd?.invoke()
        }
    })
}

/** Fades the views in from where their alpha stands; onEnd runs once, after the last view. */
fun alphaIn(animType: ScrollMode, duration: Long, interpolator: TimeInterpolator?, onEnd: (() -> Unit)?, vararg views: View) {
    if (views.isEmpty() || animType == ScrollMode.INSTANT) {
        views.forEach {
            (it.getTag(-1323758828) as AnimatorTag?)?.cancelAnimations(ViewProperty.ALPHA)
            it.alpha = 1f
            it.visibility = View.VISIBLE
        }
        onEnd?.invoke()
        return
    }
    views.forEachIndexed { index, view ->
        if (view.visibility != View.VISIBLE) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
        }
        val animator = AnimatorTag.animate(view, ViewProperty.ALPHA, view.alpha, 1f).setDuration(duration)
        if (interpolator != null) animator.interpolator = interpolator
        if (index == views.size - 1) animator.endWith(onEnd)
        animator.start()
    }
}

/** Fades the views out, hiding them (GONE) at the end when asked; onEnd runs once, after the last view. */
fun alphaOut(animType: ScrollMode, duration: Long, hideOnEnd: Boolean, interpolator: TimeInterpolator?, onEnd: (() -> Unit)?, vararg views: View) {
    if (views.isEmpty() || animType == ScrollMode.INSTANT) {
        views.forEach {
            (it.getTag(-1323758828) as AnimatorTag?)?.cancelAnimations(ViewProperty.ALPHA)
            it.alpha = 0f
            if (hideOnEnd) it.visibility = View.GONE
        }
        onEnd?.invoke()
        return
    }
    views.forEachIndexed { index, view ->
        val animator = AnimatorTag.animate(view, ViewProperty.ALPHA, view.alpha, 0f).setDuration(duration)
        if (interpolator != null) animator.interpolator = interpolator
        animator.endWith {
            if (hideOnEnd) view.visibility = View.GONE
            if (index == views.size - 1) onEnd?.invoke()
        }
        animator.start()
    }
}

/** Slides the view out by its own height, up (direction -1) or down (1). */
fun slideVertically(direction: Int, duration: Long, interpolator: TimeInterpolator?, view: View?, animType: ScrollMode, onEnd: (() -> Unit)?, hideOnEnd: Boolean) {
    slide(ViewProperty.TRANSLATION_Y, direction, duration, interpolator, view, animType, onEnd, hideOnEnd)
}

/** Slides the view out by its own width, to the left (direction -1) or right (1). */
fun slideHorizontally(direction: Int, duration: Long, interpolator: TimeInterpolator?, view: View?, animType: ScrollMode, onEnd: (() -> Unit)?, hideOnEnd: Boolean) {
    slide(ViewProperty.TRANSLATION_X, direction, duration, interpolator, view, animType, onEnd, hideOnEnd)
}

private fun slide(property: ViewProperty, direction: Int, duration: Long, interpolator: TimeInterpolator?, view: View?, animType: ScrollMode, onEnd: (() -> Unit)?, hideOnEnd: Boolean) {
    if (view == null) {
        onEnd?.invoke()
        return
    }
    val distance = direction * (if (property == ViewProperty.TRANSLATION_Y) ViewUtils.heightOf(view) else ViewUtils.widthOf(view)).toFloat()
    val finish: () -> Unit = {
        if (hideOnEnd) view.visibility = View.GONE
        onEnd?.invoke()
    }
    if (animType == ScrollMode.INSTANT) {
        (view.getTag(-1323758828) as AnimatorTag?)?.cancelAnimations(property)
        if (property == ViewProperty.TRANSLATION_Y) view.translationY = distance else view.translationX = distance
        finish()
        return
    }
    val from = if (property == ViewProperty.TRANSLATION_Y) view.translationY else view.translationX
    val animator = AnimatorTag.animate(view, property, from, distance).setDuration(duration)
    if (interpolator != null) animator.interpolator = interpolator
    animator.endWith(finish)
    animator.start()
}

/**
 * Grows the view's height (orientation 0) or width (1) from nothing to the size of its content;
 * with ignoreContent the width goes to its parent's instead. The layout size is left wrapping
 * (or matching the parent) at the end.
 */
fun expand(orientation: Int, duration: Long, interpolator: TimeInterpolator?, view: View, animType: ScrollMode, onEnd: (() -> Unit)?, ignoreContent: Boolean) {
    val params = view.layoutParams
    val parent = view.parent as View?
    val finalSpec = if (ignoreContent) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
    val target = if (ignoreContent && parent != null) {
        if (orientation == 0) parent.height else parent.width
    } else {
        val widthSpec = if (orientation == 0 && parent != null && parent.width > 0) {
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.AT_MOST)
        } else View.MeasureSpec.UNSPECIFIED
        view.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
        if (orientation == 0) view.measuredHeight else view.measuredWidth
    }
    view.visibility = View.VISIBLE
    if (animType == ScrollMode.INSTANT || params == null) {
        if (params != null) {
            if (orientation == 0) params.height = finalSpec else params.width = finalSpec
            view.layoutParams = params
        }
        onEnd?.invoke()
        return
    }
    resize(orientation, duration, interpolator, view, 0, target) {
        if (orientation == 0) params.height = finalSpec else params.width = finalSpec
        view.layoutParams = params
        onEnd?.invoke()
    }
}

/**
 * Shrinks the view's height (orientation 0) or width (1) to nothing, then hides it (GONE) when
 * asked and gives it back its layout size.
 */
fun collapse(orientation: Int, duration: Long, interpolator: TimeInterpolator?, view: View, animType: ScrollMode, onEnd: (() -> Unit)?, hideOnEnd: Boolean) {
    val params = view.layoutParams
    val initialSpec = if (params == null) 0 else if (orientation == 0) params.height else params.width
    val finish: () -> Unit = {
        if (hideOnEnd) view.visibility = View.GONE
        if (params != null && hideOnEnd) {
            if (orientation == 0) params.height = initialSpec else params.width = initialSpec
            view.layoutParams = params
        }
        onEnd?.invoke()
    }
    if (animType == ScrollMode.INSTANT || params == null) {
        if (params != null && !hideOnEnd) {
            if (orientation == 0) params.height = 0 else params.width = 0
            view.layoutParams = params
        }
        finish()
        return
    }
    val from = if (orientation == 0) view.height else view.width
    resize(orientation, duration, interpolator, view, from, 0, finish)
}

private fun resize(orientation: Int, duration: Long, interpolator: TimeInterpolator?, view: View, from: Int, to: Int, onEnd: () -> Unit) {
    val params = view.layoutParams
    val animator = ValueAnimator.ofInt(from, to).setDuration(duration)
    if (interpolator != null) animator.interpolator = interpolator
    animator.addUpdateListener {
        val size = it.animatedValue as Int
        if (orientation == 0) params.height = size else params.width = size
        view.layoutParams = params
    }
    animator.endWith(onEnd)
    animator.start()
}
