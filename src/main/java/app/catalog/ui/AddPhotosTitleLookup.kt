/*
 * Looks up the add-photos title text view in the host's container view by resource id, freshly on
 * every invocation.
 */
package app.catalog.ui

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

internal class AddPhotosTitleLookup(
    private val host: ContactFormHost,
) : () -> TalrerelTextView {
    override fun invoke() =
        host.containerView.findViewById<TalrerelTextView>(
            R.id.catalog_contact_form_add_photos_title,
        )
}
