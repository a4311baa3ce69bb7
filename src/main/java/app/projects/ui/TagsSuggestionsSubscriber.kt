/*
 * Replaces the fragment's tags-suggestions subscription with an action built from the bottom bar's
 * context and the presenter's project input map, so suggestions follow the current search inputs.
 */
package app.projects.ui

import app.ui5.SuggestionSource.TAGS_SUGGESTIONS
import app.ui5.TaggedProjectAction
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment

class TagsSuggestionsSubscriber(private val fragment: ProjectFragment) : (ProjectBottomBarHolder) -> Unit {
    override operator fun invoke(bottomBar: ProjectBottomBarHolder) {
        fragment.subscriptions.replace(
                TAGS_SUGGESTIONS,
                TaggedProjectAction(
                    bottomBar.context,
                    null,
                    bottomBar.presenter.searchFieldsAsProjectInputs,
                    fragment.controller!!
                )
            )
    }
}
