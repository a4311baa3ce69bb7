/*
 * Function object that finds the contact form's email input layout in the owner's view on each
 * call.
 */
package app.catalog.ui

import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class EmailLayoutLookup(private val owner: ContactFormHost) :
    () -> TextInputLayout {
    override fun invoke(): TextInputLayout =
        owner.view.findViewById(R.id.catalog_contact_form_email)
}
