/*
 * Looks up the contact form's validate button in the host's root view on each call.
 */
package app.catalog.ui

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

internal class ContactFormValidateButton(
  private val host: ContactFormHost,
) : () -> TalrerelButton {
  override fun invoke(): TalrerelButton =
    host.root.findViewById(R.id.catalog_contact_form_validate)
}
