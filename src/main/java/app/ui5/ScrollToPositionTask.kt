/*
 * Runs a deferred scroll of a RecyclerView to one position, smooth or immediate, then calls the
 * optional callback, and does nothing when isReady returns false.
 */
package app.ui5

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionTask(
        val position: Int,
        val recycler: RecyclerView,
        val isReady: () -> Boolean,
        val callback: (() -> Unit)?,
        val smooth: Boolean
) : Runnable {

    override fun run() {
        // Skips the scroll when the caller is no longer ready.
        if (isReady()) {
            if (smooth) {
                val smoothScroller = UnsnappedSmoothScroller(recycler.context)
                smoothScroller.setTargetPosition(position)
                recycler.layoutManager!!.startSmoothScroll(smoothScroller)
            } else {
                (recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 50)
            }
            // Runs as soon as scrolling starts, not when a smooth scroll finishes.
            callback?.invoke()
        }
    }
}
