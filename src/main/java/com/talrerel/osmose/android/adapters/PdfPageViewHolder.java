/*
 * Row holder for a PDF page whose image view is looked up lazily by ThumbnailViewGetter on first
 * access.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PdfPageViewHolder extends RecyclerView.ViewHolder {
  public final Lazy imageView$delegate = LazyKt.lazy(new ThumbnailViewGetter(this));

  public PdfPageViewHolder(View itemView) {
    super(itemView);
  }
}
