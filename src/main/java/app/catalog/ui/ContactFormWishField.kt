/*
 * Looks up the contact form's wish text field in the host's root view on each call.
 */
package app.catalog.ui

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelEditText

internal class ContactFormWishField(
  private val host: ContactFormHost,
) : () -> TalrerelEditText {
  override fun invoke(): TalrerelEditText =
    host.root.findViewById(R.id.catalog_contact_form_wish_edit_text)
}
