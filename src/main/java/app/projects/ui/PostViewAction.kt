/*
 * Queues a deferred action for the holder and view on the content container, so it runs later
 * rather than immediately.
 */
package app.projects.ui

import android.view.View

class PostViewAction(
    private val owner: ProjectDetailsHolder,
    private val view: View
) : () -> Unit {
    override operator fun invoke() {
        owner.contentContainer.post(app.tasks.DeferredPairAction(owner, view, 13))
    }
}
