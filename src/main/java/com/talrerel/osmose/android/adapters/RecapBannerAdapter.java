package com.talrerel.osmose.android.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talrerel.osmose.android.monsieurmeuble.R;

import app.adapter.BaseItemAdapter;
import decode.CircleCrop;
import app.decode.DownsampleStrategies;
import decodeformat.DecodeFormat;
import imagerequest.ErrorImage;
import imagerequest.ImageRequestBuilder;
import imaging.ImageDefaults;
import app.ui5.PhotoStyles;
import app.util2.PhotoFitStyle;

/**
 * Adapter for recap banners of a fixed cell width, with shared image options.
 */
public final class RecapBannerAdapter extends BaseItemAdapter {

  public final int width;
  public static final ImageRequestBuilder defaultOptions;
  public static ImageRequestBuilder shadeOptions;

  static {
    // RGB 565 uses half the memory of ARGB 8888 but drops transparency.
    final ErrorImage error = PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.FIT_CENTER)
      .format(DecodeFormat.PREFER_RGB_565)
      .scale(ImageDefaults.heapScale)
      .dontAnimate()
      .error();
    defaultOptions = (ImageRequestBuilder) error;
  }

  public RecapBannerAdapter(@NonNull final Fragment context, final int width) {
    super(context);
    this.width = width;
    final ErrorImage error = PhotoStyles.createPhotoStyleOptions(PhotoFitStyle.FIT_CENTER)
      .format(DecodeFormat.PREFER_RGB_565)
      .scale(ImageDefaults.heapScale)
      .dontAnimate()
      .error();
    ImageRequestBuilder options = (ImageRequestBuilder) error;
    if (
      context
        .getResources()
        .getBoolean(R.bool.display_circular_shade_photos)
    ) {
      // Circular shade photos are enabled by a resource flag; the image is fitted inside before
      // cropping to a circle.
      final ErrorImage circleCrop = options.transform(
        DownsampleStrategies.CENTER_INSIDE,
        new CircleCrop()
      );
      options = (ImageRequestBuilder) circleCrop;
    }
    // Static field overwritten by every new adapter, so the most recently built adapter decides
    // the shade options for all.
    shadeOptions = options;
  }

  public static ImageRequestBuilder getDefaultOptions() {
    return defaultOptions;
  }

  public static ImageRequestBuilder getShadeOptions() {
    return shadeOptions;
  }
}
