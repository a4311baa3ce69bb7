/*
 * Forwards pinch gestures to the view's n method, passing each scale factor with the coordinates
 * from p and q. It returns true so each factor is measured from the previous event rather than
 * accumulated.
 */
package crop;

import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  public final GestureCropImageView cropView;

  public CropScaleListener(GestureCropImageView gestureCropImageView, QuoteDialogKey quoteDialogKey) {
    this.cropView = gestureCropImageView;
  }

  @Override
  public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
    this.cropView.n(scaleGestureDetector.getScaleFactor(), GestureCropImageView.p(this.cropView), GestureCropImageView.q(this.cropView));
    return true;
  }
}
