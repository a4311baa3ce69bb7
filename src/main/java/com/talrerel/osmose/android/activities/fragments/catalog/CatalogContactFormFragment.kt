/*
 * Shows a contact form in the catalog with photo slots and checks the form's fields. onCreateView
 * inflates the layout and hands a ContactFormBinder to runWhenReady. bindPhotoSlot wires each
 * slot's camera and gallery buttons to PhotoActionClickListener with the slot index. Picker
 * results return through a TargetCallback registered with code 22. The validate button queues a
 * MailComposer, and validateForm marks every empty field with its own error.
 */
package com.talrerel.osmose.android.activities.fragments.catalog

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks.TargetCallback
import app.catalog.ui.ContactFormBinder
import app.catalog.ui.ContactFormHost
import app.catalog.ui.MailComposer
import app.catalog.ui.PhotoActionClickListener
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.monsieurmeuble.R
import app.support.SupportHelpers

class CatalogContactFormFragment : BaseFragment<ContactFormHost>() {


    @JvmField
    internal var photoIndex: Int? = null
    /**
     * Fixed at four entries, each null until set.
     */
    @JvmField
    internal val photoUris = arrayOfNulls<Uri>(4)

    /**
     * Registered as a field initializer, so the launcher exists before the fragment starts, as
     * registerForActivityResult requires. Results go to a TargetCallback built with this fragment
     * and code 22, cast to the callback type the launcher expects.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        @Suppress("UNCHECKED_CAST")
        (TargetCallback(this, 22) as ActivityResultCallback<ActivityResult>)
    )



    /** Opens the photo picker's [intent]; its result shows in the current photo slot. */
    fun launchImagePicker(intent: android.content.Intent) = imagePickerLauncher.launch(intent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (controller!! as BaseActivity).getController(targetedController!!) as CatalogParametricController
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates through the base class with the saved state, then the binder is queued on the
        // resulting view.
        val layout = inflateView(
            inflater,
            container,
            savedInstanceState,
            R.layout.fragment_catalog_contact_form
        )
        runWhenReady(ContactFormBinder(this))
        return layout
    }

    override fun createViewContent(root: View): ContactFormHost =
        ContactFormHost(root)



    /** The validate button: the form is checked, then sent by mail. */
    fun onValidateClicked() {
        runWhenReady(MailComposer(this))
    }

    internal fun bindPhotoSlot(form: ContactFormHost, i: Int) {
        // Slots whose entry is null are skipped. Both listeners get the same index and slot holder
        // and differ only in the last argument, 0 for the camera button and 1 for the gallery
        // button.
        form.photoSlots[i]?.let {
            // Hide the overlay and bind both photo action buttons.
            it.overlay.visibility = View.GONE
            it.cameraButton.setOnClickListener(PhotoActionClickListener(this, i, it, 0))
            it.galleryButton.setOnClickListener(PhotoActionClickListener(this, i, it, 1))
        }

    }

    /**
     * Every field is checked without stopping at the first failure, so all empty fields show their
     * errors at once, and filled fields have earlier errors cleared. Blank means null, empty or
     * whitespace only. Example: first name, last name and wish filled, email blank: only the email
     * layout gets an error and the result is false.
     */
    internal fun validateForm(form: ContactFormHost): Boolean {

        var isValid = true

        form.firstNameEdit.value.let {
            if (it.text.isNullOrBlank()) {
                isValid = false
                form.firstNameLayout.value.error = SupportHelpers.stringFromView(form, R.string.sentence_warning_empty_fname)
            } else {
                form.firstNameLayout.value.error = null
            }
        }
        form.lastNameEdit.value.let {
            if (it.text.isNullOrBlank()) {
                isValid = false
                form.lastNameLayout.value.error = SupportHelpers.stringFromView(form, R.string.sentence_warning_empty_lname)
            } else {
                form.lastNameLayout.value.error = null
            }
        }
        form.emailEdit.value.let {
            if (it.text.isNullOrBlank()) {
                isValid = false
                form.emailLayout.value.error = SupportHelpers.stringFromView(form, R.string.error_bad_email)
            } else {
                form.emailLayout.value.error = null
            }
        }
        form.wishEdit.value.let {
            if (it.text.isNullOrBlank()) {
                isValid = false
                form.wishLayout.value.error = SupportHelpers.stringFromView(form, R.string.sentence_warning_empty_wish)
            } else {
                form.wishLayout.value.error = null
            }
        }



        return isValid
    }

    companion object {

    }
}
