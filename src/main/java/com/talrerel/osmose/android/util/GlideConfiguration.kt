/*
 * Registers Glide components for SVG: a transcoder from SvgDocument to PictureDrawable, and
 * SvgStreamDecoder, taking an InputStream and producing an SvgDocument under the "legacy_append"
 * bucket. The GlideModule annotation lets Glide pick this module up through annotation processing
 * rather than app calls.
 */
package com.talrerel.osmose.android.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import defaults.GlideDefaults
import java.io.InputStream
import app.svg.SvgStreamDecoder
import transcoding.SvgTranscoder
import vector.SvgDocument

/**
 * Provides Glide configuration for loading SVGs.
 */
@GlideModule
@Suppress("unused")
class GlideConfiguration : AppGlideModule() {
    /**
     * The registry calls return the registry for chaining, and their results are ignored.
     */
    @SuppressLint("CheckResult")
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.l(GlideDefaults(1))
        registry.register(SvgDocument::class.java, PictureDrawable::class.java, SvgTranscoder(1))
        registry.d(SvgStreamDecoder(), InputStream::class.java, SvgDocument::class.java, "legacy_append")
    }
}
