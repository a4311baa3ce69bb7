package com.talrerel.osmose.android.adapters

import com.talrerel.osmose.android.util.views.TalrerelImageView

/**
 * Supplies the page's image view; the holder's root view must be an TalrerelImageView.
 */
class ThumbnailViewGetter(private val holder: PdfPageViewHolder): () -> TalrerelImageView {
    override fun invoke(): TalrerelImageView = holder.itemView as TalrerelImageView
}
