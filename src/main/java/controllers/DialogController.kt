package controllers

import app.callbacks.Callback0
import app.configurator5.LoadingReason
import app.context.AppContext
import app.rating.FeedbackKind

/**
 * The configurator's dialogs: a dialog is prepared (with what it shows), then shown through the
 * navigator; while one is showing, the next ones wait in the queue.
 */
class DialogController : app.configurator5.LoadingStateManager() {
    @JvmField val queue = ArrayDeque<LoadingReason>()
    @JvmField val shown = LinkedHashSet<LoadingReason>()
    @JvmField val payloads = HashMap<LoadingReason, Any?>()
    @JvmField var canShow = true
    @JvmField var isShowing = false

    fun prepare(type: LoadingReason, payload: Any?) {
        payloads[type] = payload
    }

    fun show(type: LoadingReason) {
        if (!canShow || isShowing) {
            if (type !in queue) queue.addLast(type)
            return
        }
        isShowing = true
        shown.add(type)
        AppContext.navigator()?.showDialog(type, Callback0 { hide(type) })
    }

    fun showPrompt(prompt: FeedbackKind) {
        show(if (prompt == FeedbackKind.STORE_FEEDBACK) LoadingReason.STORE_FEEDBACK else LoadingReason.RATING)
    }

    /** Drops the waiting dialogs and hides the shown ones (a failed capture ends its dialog). */
    fun reset() {
        queue.clear()
        for (type in shown.toList()) hide(type)
    }

    /** Drops the capture's dialog and what it was prepared with, so a failed capture is not kept to be saved. */
    fun discardCapture() {
        queue.remove(LoadingReason.CAPTURE)
        hide(LoadingReason.CAPTURE)
    }

    fun hide(type: LoadingReason) {
        payloads.remove(type)
        if (shown.remove(type)) {
            AppContext.navigator()?.hideDialog(type)
        }
        isShowing = shown.isNotEmpty()
        if (!isShowing && queue.isNotEmpty()) show(queue.removeFirst())
    }
}
