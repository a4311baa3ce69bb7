/*
 * Holds the gesture crop view it is built for; the QuoteDialogKey argument is accepted but not
 * stored.
 */
package crop;

import com.yalantis.ucrop.view.GestureCropImageView;


public final class CropController extends CollectionUtils {
  public final GestureCropImageView cropView;

  public CropController(GestureCropImageView gestureCropImageView, QuoteDialogKey quoteDialogKey) {
    this.cropView = gestureCropImageView;
  }
}
