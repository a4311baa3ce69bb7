/*
 * Turns a validated contact form into an email body and hands it to EmailSharer along with the
 * picked photos. Each non-blank field is appended as a labelled line and saved to preferences,
 * which ContactFormBinder reads back to prefill the next form.
 */
package app.catalog.ui

import app.settings.AppPreferences
import app.ui5.EmailSharer
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogContactFormFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import java.io.File

internal class MailComposer(
    private val fragment: CatalogContactFormFragment,
) : (ContactFormHost) -> Unit {
    override fun invoke(host: ContactFormHost) {
        // Nothing is saved or shared unless the fragment's validateForm accepts the host.
        if (fragment.validateForm(host)) {
            val sb = StringBuilder()
            sb.append(host.getString(R.string.sentence_contact_form_mail_start))
            // A blank or empty field adds no line and leaves its previously cached value
            // untouched.
            host.companyEdit.value.text?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { company ->
                    AppPreferences.setString(host.context, "LAST_COMPANY", company)
                    // Each line is the label with its first character titlecased, then a space,
                    // the value and a newline. For example, label "company" with value "X" gives
                    // "Company X" followed by a newline.
                    sb.append("${host.getString(R.string.company).replaceFirstChar { it.titlecase() }} $company\n")
                }
            host.firstNameEdit.value.text?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { firstName ->
                    AppPreferences.setString(host.context, "LAST_FIRST_NAME", firstName)
                    sb.append("${host.getString(R.string.firstname).replaceFirstChar { it.titlecase() }} $firstName\n")
                }
            host.lastNameEdit.value.text?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { name ->
                    AppPreferences.setString(host.context, "LAST_LAST_NAME", name)
                    sb.append("${host.getString(R.string.name).replaceFirstChar { it.titlecase() }} $name\n")
                }
            host.emailEdit.value.text?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { email ->
                    AppPreferences.setString(host.context, "LAST_EMAIL", email)
                    sb.append("${host.getString(R.string.email).replaceFirstChar { it.titlecase() }} $email\n")
                }
            host.streetEdit.value.text?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { street ->
                    AppPreferences.setString(host.context, "LAST_ADDRESS_STREET", street)
                    sb.append("${host.getString(R.string.street).replaceFirstChar { it.titlecase() }} $street\n")
                }
            host.postalEdit.value.text?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { postalCode ->
                    AppPreferences.setString(host.context, "LAST_ADDRESS_ZIPCODE", postalCode)
                    sb.append("${host.getString(R.string.postal_code).replaceFirstChar { it.titlecase() }} $postalCode\n")
                }
            host.cityEdit.value.text?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { city ->
                    AppPreferences.setString(host.context, "LAST_ADDRESS_CITY", city)
                    sb.append("${host.getString(R.string.city).replaceFirstChar { it.titlecase() }} $city\n")
                }
            // The wish is appended like the other fields but is never written to preferences.
            host.wishEdit.value.text?.toString()
                ?.takeUnless { it.isBlank() }
                ?.let { wish ->
                    sb.append("${host.getString(R.string.specify_wish).replaceFirstChar { it.titlecase() }} $wish\n")
                }
            // By this point all the preferences have already been written, before the email is
            // handed off.
            sb.append(host.getString(R.string.sentence_contact_form_mail_end))
            // The recipient is the default sender address string resource. Attachments come from
            // photoUris: null URIs and URIs without a path are dropped, and each remaining path is
            // wrapped in a File.
            EmailSharer.shareByEmail(
                fragment.requireContext(),
                null,
                sb.toString(),
                host.getString(R.string.sender_email_default_address),
                null,
                fragment.photoUris.mapNotNull { it?.path }.map { File(it) },
                null,
                null,
            )
        }
    }
}
