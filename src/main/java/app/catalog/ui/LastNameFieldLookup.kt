/*
 * Function object returning the contact form's last-name edit text, looked up in the owner's view
 * on every call.
 */
package app.catalog.ui

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelEditText

internal class LastNameFieldLookup(private val owner: ContactFormHost) :
    () -> TalrerelEditText {
    override fun invoke(): TalrerelEditText =
        owner.view.findViewById(R.id.catalog_contact_form_last_name_edit_text)
}
