package app.buttonlayout

import android.animation.ValueAnimator
import android.graphics.Point
import java.util.WeakHashMap
import android.view.View
import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer

/** Applies animated values to the [container]; [kind] selects which update is done. */
class ContainerAnimationUpdater(
    private val container: TalrerelButtonContainer,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Kind 0 only stores the animated width into the point's x.
                container.mAnimatedPoint.x = animation.animatedValue as Int
            }

            1 -> {
                // Skipped when no help item is set, since bounds need it.
                if (container.mHelpItem != null) {
                    with(container.mAnimatedPoint) {
                        // Kind 1 stores the animated height, then measures and lays out the big
                        // help view using x and y as upper limits.
                        y = animation.animatedValue as Int
                        // Only the first element of the result, four bounds, is used.
                        val bounds = container.computeBounds(container.mHelpItem!!, y, x).first
                        container.bigHelpView.measure(
                            View.MeasureSpec.makeMeasureSpec(x, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(y, View.MeasureSpec.AT_MOST),
                        )
                        container.bigHelpView.layout(
                            bounds[0],
                            bounds[1],
                            bounds[2],
                            bounds[3],
                        )
                    }
                }
            }

            // Kind 2 and every other kind only request a redraw, which may be posted from any
            // thread.
            2 -> {
                container.postInvalidate()
            }

            else -> {
                container.postInvalidate()
            }
        }
    }
}

/** The container's help overlay state: the help item shown, its big help view and the animated size. */
internal class ContainerHelpState {
    var helpItem: HelpOverlayItem? = null
    var bigHelpView: View? = null
    val animatedPoint = Point()
}

private val helpStates = WeakHashMap<TalrerelButtonContainer, ContainerHelpState>()

internal val TalrerelButtonContainer.helpState: ContainerHelpState
    get() = synchronized(helpStates) { helpStates.getOrPut(this) { ContainerHelpState() } }

/** The animated size of the big help view: x the width, y the height. */
internal val TalrerelButtonContainer.mAnimatedPoint: Point get() = helpState.animatedPoint

/** The help item shown by the container, if any. */
internal var TalrerelButtonContainer.mHelpItem: HelpOverlayItem?
    get() = helpState.helpItem
    set(value) { helpState.helpItem = value }

/** The big help view of the help item shown; throws when none is set. */
internal var TalrerelButtonContainer.bigHelpView: View
    get() = helpState.bigHelpView ?: throw IllegalStateException("No big help view set")
    set(value) { helpState.bigHelpView = value }

/**
 * The bounds (left, top, right, bottom) of a help view at most [maxWidth] x [maxHeight] placed at
 * [item]'s anchor, moved by its offsets: centred for CENTER, at the bottom edge for BOTTOM, at the
 * offsets themselves for BUTTON; paired with the anchor used.
 */
internal fun TalrerelButtonContainer.computeBounds(item: HelpOverlayItem, maxHeight: Int, maxWidth: Int): Pair<IntArray, HelpAnchor> {
    val width = minOf(maxWidth, this.width)
    val height = minOf(maxHeight, this.height)
    val left = when (item.helpPosition) {
        HelpAnchor.BUTTON -> item.offsetX
        else -> (this.width - width) / 2 + item.offsetX
    }
    val top = when (item.helpPosition) {
        HelpAnchor.CENTER -> (this.height - height) / 2 + item.offsetY
        HelpAnchor.BOTTOM -> this.height - height - item.offsetY
        HelpAnchor.BUTTON -> item.offsetY
    }
    return intArrayOf(left, top, left + width, top + height) to item.helpPosition
}
