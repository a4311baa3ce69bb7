/*
 * Looks up the view with the platform's android.R.id.empty id in the holder's root on each call.
 */
package app.projects.ui

import android.view.View

class EmptyViewProvider(
    private val owner: ProjectHeaderHolder,
) : () -> View? {
    override fun invoke(): View? = owner.root.findViewById(android.R.id.empty)
}
