/*
 * Supplies the project search panel with its fields, hints, labels and spans, and collects the
 * text inputs the panel builds. Only the selected simple fields are shown, and the advanced list
 * stays empty. Once the panel has built its inputs, onFieldsBuilt refreshes the project view and
 * rebuilds a public map from form fields to edit texts for suggestion wiring. dispose runs the
 * panel's own cleanup, then empties both that map and the selection.
 */
package app.projects.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import app.configurator.SearchPanel
import app.ui5.FormField
import com.talrerel.osmose.android.activities.fragments.projects.ProjectFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.fields.FieldSearchType
import com.talrerel.osmose.core.model.enums.project.SearchField.CUSTOMER
// The tags field (CUSTOM_TAGS) and the login field (USER_LOGIN) read as keyword and seller here.
import com.talrerel.osmose.core.model.enums.project.SearchField.CUSTOM_TAGS as KEYWORD
import com.talrerel.osmose.core.model.enums.project.SearchField.NAME
import com.talrerel.osmose.core.model.enums.project.SearchField.PRICE
import com.talrerel.osmose.core.model.enums.project.SearchField.USER_LOGIN as SELLER
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Field
import com.talrerel.osmose.core.model.objects.runtime.search.generic.projects.ProjectField
import app.support.SupportHelpers

class ProjectSearchController(
    val fragment: ProjectFragment,
    rootView: View
) : SearchPanel(rootView) {
    /**
     * Holds the fields the panel shows as simple fields. They are exposed live through
     * simpleFields and emptied by dispose.
     */
    private val selectedItems = ArrayList<Field<*>>()

    /**
     * Holds the first input of each text search field, keyed by form field and rebuilt on every
     * onFieldsBuilt call; price gets no entry.
     */
    val searchFieldsAsProjectInputs = HashMap<FormField, EditText>()

    /**
     * Picks the hint by the field's predefined search field. A non-project field fails the cast,
     * and any other search field throws IllegalArgumentException.
     */
    override fun getPrimaryHint(
        context: Context,
        field: Field<*>
    ): String {
        val projectField = field as ProjectField
        return when (projectField.predefined) {
            NAME -> SupportHelpers.stringFromView(this, R.string.name)
            CUSTOMER -> SupportHelpers.stringFromView(this, R.string.customer)
            KEYWORD -> SupportHelpers.stringFromView(this, R.string.keyword)
            SELLER -> SupportHelpers.stringFromView(this, R.string.seller)
            PRICE -> SupportHelpers.stringFromView(this, R.string.price)
            else -> throw IllegalArgumentException("Unknown search field : ${projectField.predefined}")
        }
    }

    /**
     * Returns the selection list itself, not a copy, so changes made through this property land in
     * selectedItems.
     */
    public override val simpleFields: MutableList<Field<*>> get() = selectedItems

    override val advancedFields: List<Field<*>> get() = emptyList()

    override fun getFieldSpan(
        field: Field<*>,
        expanded: Boolean
    ): Int = if (expanded) 2 else 1

    /**
     * An expanded field always gets 2. A collapsed field gets 2 only for MINMAX, so a collapsed
     * MINMAX field takes 2 and any other collapsed field takes 1.
     */
    override fun getLabelSpan(
        field: Field<*>,
        expanded: Boolean
    ): Int {
        val projectField = field as ProjectField
        return if (expanded || projectField.searchType == FieldSearchType.MINMAX) 2 else 1
    }

    /**
     * The four text fields get an empty label and price is the only labelled one; unknown fields
     * throw.
     */
    override fun getDefaultLabel(
        context: Context,
        field: Field<*>
    ): String {
        val projectField = field as ProjectField
        return when (projectField.predefined) {
            NAME, CUSTOMER, SELLER, KEYWORD -> ""
            PRICE -> SupportHelpers.stringFromView(this, R.string.price)
            else -> throw IllegalArgumentException("Unknown search field : ${projectField.predefined}")
        }
    }

    override fun hasAdvancedFields(): Boolean = true

    override val isSimpleOnly: Boolean get() = false

    override fun getHeader(
        context: Context,
        field: Field<*>
    ) = ""

    override fun getFallbackHint(
        context: Context,
        field: Field<*>
    ): String = ""

    /**
     * Refreshes the project view first, then refills the map from scratch so that no input from an
     * earlier build survives.
     */
    override fun onFieldsBuilt(inputMap: HashMap<Field<*>, Array<EditText>>) {
        fragment.updateProjectView()
        searchFieldsAsProjectInputs.clear()
        for ((field, inputs) in inputMap) {
            // Each field keeps only its first edit text. A price field falls to the else branch
            // and is left out of the map.
            when ((field as ProjectField).predefined) {
                NAME -> searchFieldsAsProjectInputs[FormField.NAME] = inputs[0]
                CUSTOMER -> searchFieldsAsProjectInputs[FormField.CUSTOMER] = inputs[0]
                KEYWORD -> searchFieldsAsProjectInputs[FormField.TAGS] = inputs[0]
                SELLER -> searchFieldsAsProjectInputs[FormField.LOGIN] = inputs[0]
                else -> { /* No suggestion for project field. */ }
            }
        }
    }

    /**
     * Parent cleanup runs first, then the input map and the selected fields are both emptied.
     */
    override fun dispose() {
        super.dispose()
        searchFieldsAsProjectInputs.clear()
        selectedItems.clear()
    }
}
