package app.buttonlayout

import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonLayout

/**
 * Removes both the [ButtonBounds] entry and the
 * help target view, then calls [onDone].
 */
class RemoveButtonAction(
    private val layout: TalrerelButtonLayout,
    private val buttonBounds: ButtonBounds,
    private val helpTargetView: HelpTargetView,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Bounds are removed before the view, and onDone runs only after both.
        layout.buttonBounds.remove(buttonBounds)
        layout.removeView(helpTargetView.view)
        onDone()
    }
}
