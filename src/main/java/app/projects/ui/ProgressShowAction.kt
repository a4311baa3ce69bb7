/*
 * Casts the holder's title view to ViewFader and shows it.
 */
package app.projects.ui

import app.ui3.ViewFader

internal object ProgressShowAction : (ProjectHeaderHolder) -> Unit {
    override fun invoke(it: ProjectHeaderHolder) {
        (it.titleView as ViewFader).show()
    }
}
