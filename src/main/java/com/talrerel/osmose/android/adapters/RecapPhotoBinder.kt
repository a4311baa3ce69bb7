/*
 * Function1 object that loads a recap photo into an image view when invoked, so it can be passed
 * wherever a single-argument lambda is expected. It needs the loader for Glide, the URL and the
 * style, which selects the error options and the fit.
 */
package com.talrerel.osmose.android.adapters

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.talrerel.osmose.android.util.views.TalrerelImageView
import app.util2.PhotoFitStyle
import app.ui5.PhotoStyles
import com.bumptech.glide.request.RequestOptions
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Loads photoUrl into the TalrerelImageView passed to invoke, using the error options registered
 * for photoStyle.
 */
class RecapPhotoBinder(private val photoLoader: ConfigurationAdapter, private val photoUrl: String?, private val photoStyle: PhotoFitStyle) :
    Function1<Any?, kotlin.Unit> {
    public override fun invoke(source: Any?) {
        // The argument must be a TalrerelImageView, or the cast throws ClassCastException.
        val view = source as TalrerelImageView
        val glide = photoLoader.getGlide(view.context)
        val builder: RequestBuilder<Drawable> = glide.load(photoUrl)
        // getErrorOptions() must hold an entry for photoStyle, since a missing entry fails the
        // cast to RequestOptions.
        val requestBuilder = builder.apply((ConfigurationAdapter.getErrorOptions())[photoStyle] as RequestOptions)
        // The last argument passes R.color.background to applyPhotoStyle, and the styled request
        // is then handed to the view.
        view.set(PhotoStyles.applyPhotoStyle(requestBuilder, view, photoStyle, false, R.color.background))
    }
}
