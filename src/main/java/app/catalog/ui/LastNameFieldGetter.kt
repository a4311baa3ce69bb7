/*
 * Finds the last-name input layout inside the contact form host's container view each time it is
 * called.
 */
package app.catalog.ui

import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class LastNameFieldGetter(
    private val holder: ContactFormHost,
) : () -> TextInputLayout {
  override fun invoke(): TextInputLayout =
      holder.containerView.findViewById(R.id.catalog_contact_form_last_name)
}
