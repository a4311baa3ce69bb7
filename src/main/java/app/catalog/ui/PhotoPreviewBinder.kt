/*
 * Shows a picked image in the contact form's current photo slot, using the URI carried by the
 * result intent and the slot index the fragment holds.
 */
package app.catalog.ui

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogContactFormFragment

internal class PhotoPreviewBinder(
    private val intent: Intent?,
    private val fragment: CatalogContactFormFragment,
) : (ContactFormHost) -> Unit {
    override fun invoke(host: ContactFormHost) {
        val imageUri = intent?.data
        val photoIndex =
            fragment.photoIndex
        val photoSlot = photoIndex?.let { host.photoSlots[it] }
        // All three must be present; otherwise neither the slot nor photoUris changes.
        if (imageUri != null && photoIndex != null && photoSlot != null) {
            val requestBuilder =
                Glide
                    .with(fragment)
                    .asDrawable()
                    .load(imageUri)
                    .centerCrop()

            requestBuilder
                .into(photoSlot.image)
            // Storing the URI at the same index is what lets MailComposer attach this photo. The
            // placeholder is then hidden and the image and its container are shown.
            fragment.photoUris[photoIndex] = imageUri
            photoSlot.placeholder.visibility = View.GONE
            photoSlot.image.visibility = View.VISIBLE
            photoSlot.container.visibility = View.VISIBLE
        }
    }
}
