/*
 * Wraps a UCropView as both a CropCallback and a CropStateCallback, declaring no methods of its
 * own.
 */
package crop;

import callbacks.CropCallback;
import callbacks.CropStateCallback;

import com.yalantis.ucrop.view.UCropView;

public final class CropViewHolder implements CropCallback, CropStateCallback {
  public final UCropView view;

  public CropViewHolder(UCropView uCropView) {
    this.view = uCropView;
  }
}
