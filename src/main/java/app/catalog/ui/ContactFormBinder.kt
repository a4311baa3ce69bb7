/*
 * Fills the contact form's labels and prefills the last submitted contact details from cached
 * preferences. It then wires the validate button and binds the four photo slots through the
 * fragment.
 */
package app.catalog.ui

import app.settings.AppPreferences
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogContactFormFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ContactFormBinder(
    private val fragment: CatalogContactFormFragment,
) : (ContactFormHost) -> Unit {
    override fun invoke(host: ContactFormHost) {
        host.titleView.value.text = host.getString(R.string.contact_form)
        host.subtitleView.value.text =
            host.getString(R.string.sentence_contact_form)
        host.validateButton.value.text = host.getString(R.string.validate)
        // The click only forwards to the fragment's onValidateClicked; no checks run here.
        host.validateButton.value.setOnClickListener { fragment.onValidateClicked() }
        host.companyLayout.value.hint = host.getString(R.string.company)
        // Each prefilled value comes from the preference key that MailComposer writes after a
        // validated submission, so the form reopens with the last details entered.
        host.companyEdit.value.setText(AppPreferences.cachedString(host.context, "LAST_COMPANY"))
        // Only the first name, last name, email and wish hints get a trailing asterisk.
        host.firstNameLayout.value.hint = host.getString(R.string.firstname) + "*"
        host.firstNameEdit.value.setText(
            AppPreferences.cachedString(host.context, "LAST_FIRST_NAME"),
        )
        host.lastNameLayout.value.hint = host.getString(R.string.name) + "*"
        host.lastNameEdit.value.setText(
            AppPreferences.cachedString(host.context, "LAST_LAST_NAME"),
        )
        host.emailLayout.value.hint = host.getString(R.string.email) + "*"
        host.emailEdit.value.setText(AppPreferences.cachedString(host.context, "LAST_EMAIL"))
        host.streetLayout.value.hint = host.getString(R.string.street)
        host.streetEdit.value.setText(
            AppPreferences.cachedString(host.context, "LAST_ADDRESS_STREET"),
        )
        host.postalLayout.value.hint = host.getString(R.string.postal_code)
        host.postalEdit.value.setText(
            AppPreferences.cachedString(host.context, "LAST_ADDRESS_ZIPCODE"),
        )
        host.cityLayout.value.hint = host.getString(R.string.city)
        host.cityEdit.value.setText(
            AppPreferences.cachedString(host.context, "LAST_ADDRESS_CITY"),
        )
        // The wish text is not prefilled, because MailComposer stores no preference for it.
        host.wishLayout.value.hint = host.getString(R.string.specify_wish) + "*"
        host.addPhotosTitle.value.text = host.getString(R.string.add_photos)
        // Slots are bound by index 0 through 3, in order.
        fragment.bindPhotoSlot(host, 0)
        fragment.bindPhotoSlot(host, 1)
        fragment.bindPhotoSlot(host, 2)
        fragment.bindPhotoSlot(host, 3)
    }
}
