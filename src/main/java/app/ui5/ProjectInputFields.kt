package app.ui5

import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import app.util2.Pair2
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelEditText
import com.talrerel.osmose.core.model.objects.runtime.LocalTag
import com.talrerel.osmose.core.model.objects.runtime.Project

/**
 * The project form's text inputs (name, customer, login): building them, and reading them back as
 * the project's name and its customer and login tags.
 */
object ProjectInputFields {

    /** The tag category a form field edits, null for the name. */
    private fun categoryOf(field: FormField): LocalTag.ProjectTagCategory? = when (field) {
        FormField.CUSTOMER -> LocalTag.ProjectTagCategory.CUSTOMER_NAME
        FormField.LOGIN -> LocalTag.ProjectTagCategory.USER_LOGIN
        else -> null
    }

    /**
     * Adds one input each for the name, customer and login to [container] and registers them in
     * [inputs]; with [statefulProject] they start from the project's name and tags.
     */
    fun setupInputs(
        project: Project,
        inputs: MutableMap<FormField, EditText>,
        container: ViewGroup,
        statefulProject: Boolean,
    ) {
        val context = container.context
        for ((field, hint) in listOf(
            FormField.NAME to R.string.name,
            FormField.CUSTOMER to R.string.customer,
            FormField.LOGIN to R.string.login,
        )) {
            val input = TalrerelEditText(context)
            input.setHint(hint)
            input.setSingleLine(true)
            if (statefulProject) {
                input.setText(
                    categoryOf(field)?.let { project.firstTagOfCategory(it)?.name() ?: "" } ?: project.name()
                )
            }
            container.addView(
                input,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
            inputs[field] = input
        }
    }

    /**
     * The tag the input of [field] gives for [category] (null when blank or without input), and
     * whether it differs from the project's current one.
     */
    fun buildTagChange(
        inputs: Map<*, *>,
        field: FormField,
        category: LocalTag.ProjectTagCategory,
        project: Project,
    ): Pair2<Boolean, LocalTag?> {
        val current = project.firstTagOfCategory(category)
        val input = inputs[field] as EditText? ?: return Pair2(false, current)
        val text = input.text.toString().trim()
        val tag = if (text.isEmpty()) null else LocalTag(text, category.dbValue)
        return Pair2(current?.name() != tag?.name(), tag)
    }

    /** Writes the input of [field] into the project's tag of that field's category. */
    fun saveInputField(inputs: Map<*, *>, field: FormField, project: Project) {
        val category = categoryOf(field) ?: return
        val input = inputs[field] as EditText? ?: return
        project.replaceUniqueTagOfCategory(input.text.toString().trim(), category)
    }
}
