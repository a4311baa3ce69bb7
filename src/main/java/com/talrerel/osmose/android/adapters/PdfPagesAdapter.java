/*
 * Shows one row per page of the given PdfRenderer. Each bind opens the page, renders it at its own
 * size into a bitmap on a white background and closes the page. Glide then displays that bitmap
 * fit-centered in the row's lazily resolved image view.
 */
package com.talrerel.osmose.android.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;

import kotlin.Lazy;
import com.bumptech.glide.request.RequestOptions;

public final class PdfPagesAdapter extends RecyclerView.Adapter {
  public final PdfRenderer renderer;

  public PdfPagesAdapter(PdfRenderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public final int getItemCount() {
    return renderer.getPageCount();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PdfPageViewHolder h = (PdfPageViewHolder) holder;
    // PdfRenderer allows one open page at a time, so the close below must run before the next
    // bind; otherwise the next openPage throws IllegalStateException.
    PdfRenderer.Page page = this.renderer.openPage(position);
    // The size is the page size in points. An A4 page of 595 by 842 gives 500,990 pixels, or about
    // 2 MB at 4 bytes per pixel.
    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
    // White background before rendering the page
    bitmap.eraseColor(-1);
    // With a null clip and a null transform the whole page is drawn over the whole bitmap, in
    // display render mode (1).
    page.render(bitmap, null, null, 1);
    page.close();
    // The first getValue performs the view lookup, and later calls reuse the result.
    Lazy imageView = h.imageView$delegate;
    RequestBuilder request = Glide.with((TalrerelImageView) imageView.getValue()).as(Drawable.class)
        .load(bitmap);
    // Glide's default disk cache strategy; the page is scaled to fit the view.
    RequestBuilder options = request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
    ((RequestBuilder) options.fitCenter()).into((TalrerelImageView) imageView.getValue());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf_page, parent, false);
    return new PdfPageViewHolder(view);
  }
}
