/*
 * Routes touch gestures to a GestureCropImageView. A drag moves the image by the negated scroll
 * distances, because Android reports them as the previous position minus the current one, so the
 * image follows the finger. A double tap starts a ZoomAnimation centred on the tap point, going
 * from the current scale to the view's double-tap scale, capped at its maximum scale.
 */
package crop;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class CropGestureListener extends GestureDetector.SimpleOnGestureListener {
  public final GestureCropImageView cropView;

  public CropGestureListener(GestureCropImageView gestureCropImageView, QuoteDialogKey quoteDialogKey) {
    this.cropView = gestureCropImageView;
  }

  @Override
  public final boolean onDoubleTap(MotionEvent motionEvent) {
    GestureCropImageView gestureCropImageView = this.cropView;
    float doubleTapScaleSteps = gestureCropImageView.getDoubleTapTargetScale();
    float x = motionEvent.getX();
    float y = motionEvent.getY();
    if (doubleTapScaleSteps > gestureCropImageView.getMaxScale()) {
      doubleTapScaleSteps = gestureCropImageView.getMaxScale();
    }
    float currentScale = gestureCropImageView.getCurrentScale();
    GestureCropImageView gestureCropImageView2 = this.cropView;
    // The animation is stored in the view's v field before it is posted, so the view keeps a
    // reference to the running zoom.
    gestureCropImageView2.post(gestureCropImageView2.v = new ZoomAnimation(gestureCropImageView, currentScale, doubleTapScaleSteps - currentScale, x, y));
    return super.onDoubleTap(motionEvent);
  }

  @Override
  public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
    this.cropView.h(-f, -f2);
    return true;
  }
}
