/*
 * Zooms a crop image view about a fixed point over 200 ms by reposting itself each frame. Each run
 * clamps the elapsed time to the duration and asks the interpolate helper for the share of
 * scaleDelta reached so far. It then sets the scale to startScale plus that share around
 * startX/startY. Once the duration is reached it makes no further scale call and lets the view
 * refit the image around the crop bounds. If the view has been collected, it stops quietly.
 */
package crop;

import app.dispatch.DateAndUrlUtils;

import com.yalantis.ucrop.view.CropImageView;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.lang.ref.WeakReference;

public final class ZoomAnimation implements Runnable {
  public final WeakReference viewRef;
  public final long durationMs;
  public final float startX;
  public final float startY;
  public final float startScale;
  public final float scaleDelta;
  public final long startTime;

  @Override
  public final void run() {
    CropImageView gestureCropImageView = (CropImageView) this.viewRef.get();
    if (gestureCropImageView == null) {
      return;
    }
    long elapsed = System.currentTimeMillis() - this.startTime;
    long duration = this.durationMs;
    float min = (float) Math.min(duration, elapsed);
    float scaleOffset = DateAndUrlUtils.interpolate(min, this.scaleDelta, (float) duration);
    if (min < ((float) duration)) {
      gestureCropImageView.o(this.startScale + scaleOffset, this.startX, this.startY);
      gestureCropImageView.post(this);
      return;
    }
    gestureCropImageView.setImageToWrapCropBounds(true);
  }

  public ZoomAnimation(GestureCropImageView gestureCropImageView, float startScale, float scaleDelta, float startX, float startY) {
    this.viewRef = new WeakReference(gestureCropImageView);
    this.startTime = System.currentTimeMillis();
    this.durationMs = 200;
    this.startScale = startScale;
    this.scaleDelta = scaleDelta;
    this.startX = startX;
    this.startY = startY;
  }
}
