/*
 * Finds the street input layout of the contact form in the host's container view on each call.
 */
package app.catalog.ui

import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class StreetFieldGetter(
    private val holder: ContactFormHost,
) : () -> TextInputLayout {
  override fun invoke(): TextInputLayout =
      holder.containerView.findViewById(R.id.catalog_contact_form_street)
}
