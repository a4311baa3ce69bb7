/*
 * Binds a catalog to a list row and builds the holders for that row. createViewHolderInternal
 * sizes the row to match the adapter's orientation. bindViewHolderInternal then writes the catalog
 * name and loads its photo through Glide from the local file cache, with options picked by the
 * catalog's thumbnail photo style, or shows a placeholder when there is no photo. The empty holder
 * has no views, which is why every view access is null-checked.
 */
package com.talrerel.osmose.android.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.util.views.TalrerelImageView;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Document;
import com.talrerel.osmose.core.model.objects.server.Photo;

import app.files.FileCache;
import app.ui5.PhotoStyles;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import com.bumptech.glide.request.BaseRequestOptions;
import adapter.SectionItem;
import app.util2.PhotoFitStyle;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class CatalogItemBinder extends SectionItem {
  public final CatalogAdapter catalogAdapter;

  /**
   * Builds an item without catalog content. The arguments are handed to the super constructor in
   * the order index, enabled, selectable.
   */
  public CatalogItemBinder(CatalogAdapter catalogAdapter, boolean enabled, int index, boolean selectable) {
    super(index, enabled, selectable);
    this.catalogAdapter = catalogAdapter;
  }

  public CatalogItemBinder(CatalogAdapter catalogAdapter, Catalog catalog) {
    super(catalog);
    this.catalogAdapter = catalogAdapter;
  }

  @Override
  public void bindViewHolderInternal(FlexibleAdapter adapter, FlexibleViewHolder holder, int position, List payloads) {
    // The cast holds only for holders made by the two create methods below, which both build
    // CatalogItemViewHolder.
    CatalogItemViewHolder h = (CatalogItemViewHolder) holder;
    Object content = this.content;
    TextView nameView = h.nameView;
    // Empty holders carry null views, so each view is written only when it exists.
    if (nameView != null) {
      nameView.setText(((Catalog) content).name());
    }

    Catalog catalog = (Catalog) content;
    Photo photo = catalog.photo();
    TalrerelImageView view = h.photoView;
    if (photo != null) {
      Context context = view != null ? view.getContext() : null;
      RequestManager glide = this.catalogAdapter.getGlide(context);
      Document document = photo.asDocument();
      // The image is read from the document's path in the local file cache, not fetched from the
      // server.
      RequestBuilder request = glide.load(FileCache.getLocalPath(document));
      // Options come from CatalogAdapter's shared per-style map, so rows with the same thumbnail
      // style reuse one options object.
      Object options = CatalogAdapter.getGlideOptions().get(catalog.catalogThumbnailPhotoStyle());
      RequestBuilder styledRequest = request.apply((BaseRequestOptions) options);
      if (view != null) {
        PhotoFitStyle style = catalog.catalogThumbnailPhotoStyle();
        view.set(PhotoStyles.applyPhotoStyle(styledRequest, view, style, false, 0, 24, null));
      }
    } else if (view != null) {
      // A catalog without a photo still gets an image, so a recycled view never keeps the previous
      // row's photo.
      view.setImageResource(R.drawable.placeholder_no_photo);
    }
  }

  @Override
  public FlexibleViewHolder createEmptyViewHolderInternal(FlexibleAdapter adapter, View itemView) {
    // Passing true makes the holder skip its view lookups.
    return new CatalogItemViewHolder(itemView, adapter, true);
  }

  @Override
  public FlexibleViewHolder createViewHolderInternal(FlexibleAdapter adapter, View itemItemView) {
    CatalogAdapter catalogAdapter = this.catalogAdapter;
    // A single dimension sizes the item along the scroll axis. It is applied as the width in a
    // horizontal list and as the height in a vertical one.
    int itemDim = CatalogAdapter.contextOf(catalogAdapter).getResources()
        .getDimensionPixelOffset(R.dimen.catalog_recyclers_item_height);
    // -1 is MATCH_PARENT. For example, with a 300 px dimension a horizontal list gets cells 300 px
    // wide that fill the list's height, and a vertical list gets full-width rows 300 px tall.
    if (CatalogAdapter.isHorizontal(catalogAdapter)) {
      itemItemView.getLayoutParams().height = -1;
      itemItemView.getLayoutParams().width = itemDim;
    } else {
      itemItemView.getLayoutParams().height = itemDim;
      itemItemView.getLayoutParams().width = -1;
    }

    return new CatalogItemViewHolder(itemItemView, adapter, false);
  }

  @Override
  public final int getLayoutResInternal() {
    return R.layout.item_catalog;
  }
}
