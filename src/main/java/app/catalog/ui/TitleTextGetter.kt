/*
 * Finds the contact form's title text view within the host's container view whenever it is
 * invoked.
 */
package app.catalog.ui

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

internal class TitleTextGetter(
    private val holder: ContactFormHost,
) : () -> TalrerelTextView {
  override fun invoke(): TalrerelTextView =
      holder.containerView.findViewById(R.id.catalog_contact_form_title)
}
