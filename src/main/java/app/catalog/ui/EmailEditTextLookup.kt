/*
 * Looks up the contact form's email edit text under the host's root view.
 */
package app.catalog.ui

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelEditText

internal class EmailEditTextLookup(
    private val host: ContactFormHost,
) : () -> TalrerelEditText {
    override fun invoke(): TalrerelEditText =
        host.root.findViewById(R.id.catalog_contact_form_email_edit_text)
}
