/*
 * Looks up the contact form's company TextInputLayout under the host's root view.
 */
package app.catalog.ui

import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class CompanyInputLayoutLookup(
    private val host: ContactFormHost,
) : () -> TextInputLayout {
    override fun invoke(): TextInputLayout =
        host.root.findViewById(R.id.catalog_contact_form_company)
}
