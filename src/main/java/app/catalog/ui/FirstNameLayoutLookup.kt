/*
 * Function object returning the contact form's first-name input layout, looked up in the owner's
 * view on each call.
 */
package app.catalog.ui

import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class FirstNameLayoutLookup(private val owner: ContactFormHost) :
    () -> TextInputLayout {
    override fun invoke(): TextInputLayout =
        owner.view.findViewById(R.id.catalog_contact_form_first_name)
}
