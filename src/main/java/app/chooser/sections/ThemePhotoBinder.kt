/*
 * Loads a theme's photo URL into an image view through the owner's Glide instance, with the
 * per-scale-type options from getErrorPlaceholders and the shared photo style. Without a URL, it
 * shows the no-photo placeholder with centerCropOptions; it never circle-crops.
 */
package app.chooser.sections

import app.ui5.PhotoStyles
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

class ThemePhotoBinder constructor(
        val photoUrl: String?,
        val owner: PartChooserAdapter
) : Function1<TalrerelImageView, Unit> {
    override fun invoke(source: TalrerelImageView) {
        if (photoUrl != null) {
            val glide = owner.getGlide(source.context).load(photoUrl)
            // The !! throws if no options exist for the owner's imageScaleType.
            val errorPlaceholder = PartChooserAdapter.getErrorPlaceholders()[owner.imageScaleType]!!
            val photoDisplay = glide.apply(errorPlaceholder)
            source.set(
                    PhotoStyles.applyPhotoStyle(
                            photoDisplay,
                            source,
                            owner.imageScaleType, false, R.color.background,
                    )
            )
        } else {
            val defaultVisual = owner.getGlide(source.context)
                    .load(R.drawable.placeholder_no_photo)
                    .apply(PartChooserAdapter.centerCropOptions)
            source.set(defaultVisual)
        }
    }
}
