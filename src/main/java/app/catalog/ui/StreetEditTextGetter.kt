/*
 * Finds the contact form's street edit text inside the host's container view each time it is
 * called.
 */
package app.catalog.ui

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelEditText

internal class StreetEditTextGetter(
    private val holder: ContactFormHost,
) : () -> TalrerelEditText {
  override fun invoke(): TalrerelEditText =
      holder.containerView.findViewById(R.id.catalog_contact_form_street_edit_text)
}
