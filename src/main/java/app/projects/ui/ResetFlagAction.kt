/*
 * Asks the bottom bar's presenter to schedule its animation with false.
 */
package app.projects.ui

object ResetFlagAction : (ProjectBottomBarHolder) -> Unit {
    override operator fun invoke(bottomBar: ProjectBottomBarHolder) {
        bottomBar.presenter.scheduleAnimation(false)
    }
}
