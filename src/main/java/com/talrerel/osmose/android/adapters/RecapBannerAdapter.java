/*
 * Adapter for the recap banner that holds the cell width and two Glide option sets read while
 * binding cells. The default set is built once at class load. The shade set is a static that each
 * constructor call rebuilds, so the adapter built last decides whether shade photos are cropped to
 * a circle. Both sets fit the photo centered, scale by the heap factor, skip animation and show
 * the no-photo placeholder on error.
 */
package com.talrerel.osmose.android.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talrerel.osmose.android.monsieurmeuble.R;

import app.adapter.BaseItemAdapter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import app.ui5.AndroidViewUtils;
import app.ui5.PhotoStyles;
import app.util2.PhotoFitStyle;

public final class RecapBannerAdapter extends BaseItemAdapter {

  public final int width;
  public static final RequestOptions defaultOptions;
  /**
   * Static but not final: it is null until the first constructor runs, and the most recent adapter
   * then overwrites it.
   */
  public static RequestOptions shadeOptions;

  static {
    // RGB 565 decodes at 2 bytes per pixel instead of the 4 used by ARGB 8888.
    final RequestOptions error = PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.FIT_CENTER)
      .format(DecodeFormat.PREFER_RGB_565)
      .sizeMultiplier(AndroidViewUtils.heapScale)
      .dontAnimate()
      .error(R.drawable.placeholder_no_photo);
    defaultOptions = (RequestOptions) error;
  }

  public RecapBannerAdapter(@NonNull final Fragment context, final int width) {
    super(context);
    this.width = width;
    final RequestOptions error = PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.FIT_CENTER)
      .format(DecodeFormat.PREFER_RGB_565)
      .sizeMultiplier(AndroidViewUtils.heapScale)
      .dontAnimate()
      .error(R.drawable.placeholder_no_photo);
    RequestOptions options = (RequestOptions) error;
    // When this resource flag is on, shade images are downsampled to fit inside the target and
    // then cropped to a circle.
    if (
      context
        .getResources()
        .getBoolean(R.bool.display_circular_shade_photos)
    ) {
      final RequestOptions circleCrop = options.downsample(DownsampleStrategy.CENTER_INSIDE).transform(
        new CircleCrop()
      );
      options = (RequestOptions) circleCrop;
    }
    shadeOptions = options;
  }

  /** Glide for the cells' photos. */
  public com.bumptech.glide.RequestManager requestManager(final android.content.Context context) {
    return getGlide(context);
  }

  public static RequestOptions getDefaultOptions() {
    return defaultOptions;
  }

  public static RequestOptions getShadeOptions() {
    return shadeOptions;
  }
}
