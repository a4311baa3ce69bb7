/*
 * Loads a part's photo URL into an image view through the owner's Glide instance. The photo is
 * circle-cropped when the owner is selectable; otherwise it gets the per-scale-type options from
 * getErrorPlaceholders and the shared photo style. With no URL, it loads the no-photo placeholder
 * using centerCropOptions.
 */
package app.chooser.sections

import app.ui5.PhotoStyles
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelImageView

class PartPhotoBinder constructor(
        val photoUrl: String?,
        val owner: PartChooserAdapter
) : Function1<TalrerelImageView, Unit> {
    override fun invoke(source: TalrerelImageView) {
        if (photoUrl != null) {
            // Declared as RequestBuilder<*> so that either branch below can replace it.
            var glide: com.bumptech.glide.RequestBuilder<*> = owner.getGlide(source.context).load(photoUrl)
            glide = if (owner.isSelectable) {
                glide.apply(PartChooserAdapter.circleCropOptions)
            } else {
                // The !! throws if the map holds no entry for the owner's imageScaleType.
                val centerCropOptions = PartChooserAdapter.getErrorPlaceholders()[owner.imageScaleType]!!
                PhotoStyles.applyPhotoStyle(
                        glide.apply(centerCropOptions),
                        source,
                        owner.imageScaleType, false, R.color.background,
                )
            }
            source.set(glide)
        } else {
            val defaultVisual = owner.getGlide(source.context)
                    .load(R.drawable.placeholder_no_photo)
                    .apply(PartChooserAdapter.centerCropOptions)
            source.set(defaultVisual)
        }
    }
}
