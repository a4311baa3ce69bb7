/*
 * Binds the project toolbar's delete, sort and search buttons. Each button's visibility comes from
 * whether its action flag is set in the controller's pending actions. Sort and search get click
 * listeners of type 0 and 1, so one ProjectNavigationClickListener class serves both. One
 * highlighted flag is passed from button to button, so at most one is highlighted. When search is
 * visible, it also gets a neutral or opaque tint.
 */
package app.projects.ui

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import app.configurator.ListAction
import app.ui2.ProjectListController
import app.ui3.TintableView
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.projects.ProjectNavigationItem

class ProjectToolbarBinder(
    private val fragment: ProjectFragment,
    private val item: ProjectNavigationItem,
) : (ProjectBottomBarHolder) -> Unit {
    override fun invoke(holder: ProjectBottomBarHolder) {
        val controller = fragment.projectController as ProjectListController
        val projectData = controller.projectData
        val deleteAction = ListAction.DELETE
        val isShowActionTab = projectData.pendingActions.isFlagSet(deleteAction)
        // Highlighting starts on only if delete is hidden. For example, with delete hidden and
        // sort visible, sort is highlighted and search is not; with both hidden, search is
        // highlighted.
        var highlighted = !isShowActionTab
        holder.setButtonVisible(deleteAction, isShowActionTab)
        // Delete is always styled as highlighted, whether or not it is visible.
        fragment.styleButton(holder.getButtonView(deleteAction), true)

        // Sort is bound only when the controller enables it; otherwise the highlight passes
        // straight on to search.
        if ((fragment.projectController as ProjectListController).isButtonEnabled(ListAction.SORT)) {
            val isShowActionTab: Boolean =
                (fragment.projectController as ProjectListController).projectData.pendingActions.isFlagSet(ListAction.SORT)
            holder.setButtonVisible(ListAction.SORT, isShowActionTab)
            holder.getButtonView(ListAction.SORT).run {
                this.setOnClickListener(
                    ProjectNavigationClickListener(
                        fragment,
                        item,
                        0,
                    ),
                )
                fragment.styleButton(this, highlighted)
            }
            // A visible sort button takes the highlight, so search is styled without it.
            if (isShowActionTab) {
                highlighted = false
            }
        }
        // Search is bound only when the controller enables it.
        if ((fragment.projectController as ProjectListController).isButtonEnabled(ListAction.SEARCH)) {
            val isShowActionTab: Boolean =
                (fragment.projectController as ProjectListController).projectData.pendingActions.isFlagSet(ListAction.SEARCH)
            holder.setButtonVisible(ListAction.SEARCH, isShowActionTab)
            holder.getButtonView(ListAction.SEARCH).run {
                this.setOnClickListener(
                    ProjectNavigationClickListener(
                        fragment,
                        item,
                        1,
                    ),
                )
                // Tinting applies only when the search flag is set; the cast throws if the button
                // view is not a TintableView.
                if (isShowActionTab) {
                    val tintable = this as TintableView
                    val neutralActions = (fragment.projectController as ProjectListController).projectData.pendingActions.third as Set<*>
                    val context: Context = holder.context
                    // Search listed among the pending actions' third set gets the neutral themable
                    // colours; otherwise it gets the opaque background colours.
                    if (neutralActions.contains(ListAction.SEARCH)) {
                        tintable.setBackgroundTint(AppCompatResources.getColorStateList(context, R.color.buttons_themable_neutral_background))
                        tintable.setTopColor(AppCompatResources.getColorStateList(context, R.color.button_themable_neutral_top_color))
                        tintable.setDrawableTint(AppCompatResources.getColorStateList(context, R.color.button_themable_neutral_top_color))
                    } else {
                        tintable.setBackgroundTint(
                            AppCompatResources.getColorStateList(
                                context,
                                R.color.buttons_background_opaque,
                            ),
                        )
                        tintable.setTopColor(
                            AppCompatResources.getColorStateList(
                                context,
                                R.color.buttons_background_opaque_top_color,
                            ),
                        )
                        tintable.setDrawableTint(
                            AppCompatResources.getColorStateList(
                                context,
                                R.color.buttons_background_opaque_top_color,
                            ),
                        )
                    }
                }
                // Search is styled last with whatever highlight remains after delete and sort.
                fragment.styleButton(this, highlighted)
            }
        }
    }
}
