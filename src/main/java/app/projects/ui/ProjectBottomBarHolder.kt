/*
 * Builds the projects screen's search fields and bottom button bar when state is restored.
 * restoreState appends the search fields to the presenter, sets the presenter up with a refresh
 * callback and a reset callback, restores its state, then creates the delete button plus sort and
 * search when the project controller enables them, and hands all of them to a ButtonGroupAnimator.
 * getButtonView and setButtonVisible go through that animator, so they need restoreState to have
 * run first, and dispose releases the presenter.
 */
package app.projects.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.configurator.ButtonGroupAnimator
import app.configurator.ListAction
import app.ui3.ConfiguratorMenu
import app.ui5.TransitionType
import app.screen.DrawerMode
import app.configurator.CatalogViewMode
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.fields.FieldSearchType
import com.talrerel.osmose.core.model.enums.fields.FieldType
import com.talrerel.osmose.core.model.enums.project.SearchField
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectField

class ProjectBottomBarHolder(
    fragment: ProjectFragment, root: View,
    val presenter: ProjectSearchController
) : ConfiguratorMenu(root) {
    /**
     * Assigned only in restoreState; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomButtons: ButtonGroupAnimator<ListAction>
    private val fragment: ProjectFragment

    init {
        this.fragment = fragment
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        val drawerMode = this.fragment.openingMode === DrawerMode.DRAWER
        val fields = presenter.simpleFields
        // The third argument gives each field's position: name is 0 and price is 1, and the
        // optional fields are numbered from 2.
        fields.add(
            ProjectField.from(
                FieldType.TEXT,
                FieldSearchType.CONTAINS,
                0,
                SearchField.NAME
            )
        )
        fields.add(
            ProjectField.from(
                FieldType.NUMERIC,
                FieldSearchType.MINMAX,
                1,
                SearchField.PRICE
            )
        )
        // Next free position: when the customer and login fields take 2 and 3, tags get 4,
        // otherwise tags get 2.
        var index = 2
        val res = resources
        if (res.getBoolean(R.bool.enable_project_customer_field)) {
            fields.add(
                ProjectField.from(
                    FieldType.TEXT,
                    FieldSearchType.CONTAINS,
                    2,
                    SearchField.CUSTOMER
                )
            )
            fields.add(
                ProjectField.from(
                    FieldType.TEXT,
                    FieldSearchType.CONTAINS,
                    3,
                    SearchField.USER_LOGIN
                )
            )
            index = 4
        }
        if (res.getBoolean(R.bool.enable_project_tags)) {
            fields.add(
                ProjectField.from(
                    FieldType.TEXT,
                    FieldSearchType.CONTAINS,
                    index,
                    SearchField.CUSTOM_TAGS
                )
            )
        }
        // The fragment's project controller and its search must be non-null here or !! throws; the
        // refresh callback reloads the fragment's project view, and the reset callback clears the
        // search and refills the field values.
        presenter.setup(
            this.fragment.projectController!!.projectData.search!!, this.fragment.projectController!!, drawerMode, instant = false,
            ProjectFragmentRefreshAction(fragment),
            ResetSearchAction(fragment, this)
        )
        // Runs after setup, so the presenter already has its fields and callbacks when the saved
        // state is applied.
        presenter.restoreState(savedInstanceState)
        val buttons = HashMap<ListAction, View>()
        val bottomButtons = root.findViewById<LinearLayout>(R.id.fragment_project_bottom_buttons)
        val inflater = LayoutInflater.from(context)
        // Landscape layouts opened as PROJECTS_IN_ACTIVITY split the bar into 12 weight units, and
        // all others into 6.
        val weightSum =
            if (landscape && fragment.source === CatalogViewMode.PROJECTS_IN_ACTIVITY) 12 else 6
        bottomButtons.weightSum = weightSum.toFloat()
        val deleteButton = fragment.createBottomMenuButton(
            inflater, bottomButtons, true, false, ListAction.DELETE
        )
        buttons[ListAction.DELETE] = deleteButton
        // Delete is always created, so the count starts at 1, and sort and search each add one
        // only when the controller enables them.
        var buttonsCount = 1
        if (fragment.projectController!!.isButtonEnabled(ListAction.SORT)
        ) {
            buttons[ListAction.SORT] = fragment.createBottomMenuButton(
                inflater, bottomButtons, false, false, ListAction.SORT
            )
            buttonsCount++
        }
        if (fragment.projectController!!.isButtonEnabled(ListAction.SEARCH)
        ) {
            buttons[ListAction.SEARCH] = fragment.createBottomMenuButton(
                inflater, bottomButtons, false, true, ListAction.SEARCH
            )
            buttonsCount++
        }
        this.bottomButtons = ButtonGroupAnimator(
            bottomButtons, TransitionType.FROM_SIDE_VERTICAL,
            TransitionType.TO_THE_BOTTOM, buttons
        )
        // The spacer takes the weight left free by the visible buttons
        val spacer = bottomButtons.findViewById<View>(R.id.fragment_project_buttons_spacer)
        val params = spacer.layoutParams as LinearLayout.LayoutParams
        // Example: a weight sum of 6 with delete and sort gives the spacer a weight of 6 - 2 = 4.
        params.weight = (weightSum - buttonsCount).toFloat()
    }

    override fun dispose() {
        presenter.dispose()
    }

    /**
     * Sort and search exist in the animator only when the controller enabled them during
     * restoreState.
     */
    fun getButtonView(button: ListAction): View {
        return bottomButtons.getButtonView(button)
    }

    fun setButtonVisible(button: ListAction, visible: Boolean) {
        bottomButtons.setButtonVisible(button, visible)
    }
}
