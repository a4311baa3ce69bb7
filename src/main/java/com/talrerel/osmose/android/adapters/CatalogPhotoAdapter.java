/*
 * Photo list adapter that carries three photo fit styles taken from a furniture's catalog, a recap
 * listener and an optional selected index. It also shares one table of Glide request options,
 * built once per style. The static block fills that table when the class loads, so every instance
 * reads the same options. The static accessors expose each instance's fields and the shared table
 * to code outside the class.
 */
package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.android.activities.fragments.visualization.ToolRecapItem;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Category;
import com.talrerel.osmose.core.model.objects.server.Furniture;

import app.adapter.BaseItemAdapter;
import com.talrerel.osmose.android.monsieurmeuble.R;
import app.catalog.VideoPlayerHost;
import app.ui5.AndroidViewUtils;
import app.ui5.PhotoStyles;
import app.util2.PhotoFitStyle;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CatalogPhotoAdapter extends BaseItemAdapter {

  public final PhotoFitStyle accessoriesStyle;
  public final PhotoFitStyle categoryStyle;
  public final ToolRecapItem recapListener;
  public Integer selectedIndex;
  public final PhotoFitStyle shadesStyle;

  /**
   * Keyed by PhotoFitStyle, with insertion order following PhotoFitStyle.values(); the static
   * block below is the only code in this class that fills it.
   */
  public static final LinkedHashMap photoRequests = new LinkedHashMap();

  public CatalogPhotoAdapter(
          ToolRecapItem fragment, ToolRecapItem videoPlayer, Furniture furniture, Category category) {
    super(fragment);
    // The second constructor argument becomes the recap listener, not the fragment handed to the
    // base class.
    this.recapListener = videoPlayer;
    Catalog catalog = furniture.catalog();
    // Throws when the furniture has no catalog, before any style is read.
    Intrinsics.checkNotNullExpressionValue(catalog, "catalog(...)");
    // The category style is resolved from both the catalog and the category, while the accessory
    // and shade styles come from the catalog alone.
    this.categoryStyle = PhotoStyles.resolvePhotoStyle(catalog, category);
    this.accessoriesStyle = furniture.catalog().accessoriesPhotoStyle();
    this.shadesStyle = furniture.catalog().shadesPhotoStyle();
  }

  public static final PhotoFitStyle getAccessoriesStyle(CatalogPhotoAdapter adapter) {
    return adapter.accessoriesStyle;
  }

  public static final PhotoFitStyle getCategoryStyle(CatalogPhotoAdapter adapter) {
    return adapter.categoryStyle;
  }

  public static final Map getPhotoRequests() {
    return photoRequests;
  }

  public static final ToolRecapItem getRecapListener(CatalogPhotoAdapter adapter) {
    return adapter.recapListener;
  }

  public static final PhotoFitStyle getShadesStyle(CatalogPhotoAdapter adapter) {
    return adapter.shadesStyle;
  }

  public static final void setSelectedIndex(CatalogPhotoAdapter adapter, Integer selectedIndex) {
    adapter.selectedIndex = selectedIndex;
  }

  static {
    for (PhotoFitStyle style : PhotoFitStyle.values()) {
      RequestOptions imageRequestBuilder =
              (RequestOptions) PhotoStyles.createPhotoStyleOptions(style).format(DecodeFormat.PREFER_RGB_565);
      // Glide scales the decoded size by heapScale and rejects a multiplier outside the range 0 to
      // 1.
      imageRequestBuilder = (RequestOptions) imageRequestBuilder.sizeMultiplier(AndroidViewUtils.heapScale);
      // Center crop is added after the style's own options, and a failed load shows the no-photo
      // placeholder.
      RequestOptions errorImage = ((RequestOptions) imageRequestBuilder.centerCrop()).error(R.drawable.placeholder_no_photo);
      Intrinsics.checkNotNullExpressionValue(errorImage, "error(...)");
      photoRequests.put(style, errorImage);
    }
  }
}
