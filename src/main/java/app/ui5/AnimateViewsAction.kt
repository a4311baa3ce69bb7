/*
 * Puts ViewUtils.animate behind a no-argument callback, spreading views into its vararg and
 * passing null as the third argument.
 */
package app.ui5

import android.view.View

class AnimateViewsAction(
    private val mode: ScrollMode,
    private val duration: Long,
    private val onComplete: () -> Unit,
    private val views: Array<View>
) : () -> Unit {

    @Override
    override fun invoke() {
        ViewUtils.animate(mode, duration, null, onComplete, *views)
    }

}
