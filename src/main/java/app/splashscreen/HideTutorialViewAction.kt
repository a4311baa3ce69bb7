/*
 * Hides the runner's tutorial menu root with GONE, and does nothing while the menu or its root is
 * null.
 */
package app.splashscreen

import android.view.View

internal class HideTutorialViewAction(
    private val runner: ScriptRunner,
) : () -> Unit {

    override fun invoke() {
        runner.menu?.root?.visibility = View.GONE
    }
}
