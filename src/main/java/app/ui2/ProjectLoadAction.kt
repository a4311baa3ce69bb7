/*
 * Returns, on each call, whatever the navigation presenter's createState produces.
 */
package app.ui2

import app.configurator.SearchHolder

class ProjectLoadAction(private val presenter: BaseNavigation) :
        () -> SearchHolder {
    override operator fun invoke(): SearchHolder = presenter.createState()
}
