/*
 * Animates a crop image view toward a target offset by reposting itself to the view once per
 * frame. Each run turns the elapsed time into a progress value and eases it through the arithmetic
 * helper. It then moves the view by the gap between the wanted offset and how far the point in b
 * has already shifted from startX/startY, so late frames still land on target. The view is held
 * weakly, and the animation stops once the view is gone, the duration has passed, or m(a_3)
 * returns true.
 */
package crop;

import app.dispatch.DateAndUrlUtils;

import com.yalantis.ucrop.view.CropImageView;

import java.lang.ref.WeakReference;

public final class CropAnimation implements Runnable {
  public final WeakReference viewRef;
  public final float startY;
  public final long startTime;
  public final float targetX;
  public final float startX;
  public final float targetY;
  public final long durationMs;
  public final float startScale;
  public final float targetScale;
  public final boolean animateScale;

  @Override
  public final void run() {
    CropImageView cropImageView = (CropImageView) this.viewRef.get();
    boolean keepRunning = false;
    if (cropImageView == null) {
      return;
    }
    long elapsed = System.currentTimeMillis() - this.startTime;
    long duration = this.durationMs;
    float min = (float) Math.min(duration, elapsed);
    // Progress runs from -1 at the start to 0 at the end; with a duration of 500 and 250 ms
    // elapsed, 250 / 500 - 1 = -0.5, and the clamp above keeps late frames from passing 0.
    float progress = min / ((float) duration) - 1.0f;
    float eased = app.util.ArithmeticHelpers.addTripleProduct(progress, progress, progress, 1.0f);
    float offsetX = this.targetX * eased + 0.0f;
    float offsetY = eased * this.targetY + 0.0f;
    float scaleOffset = DateAndUrlUtils.interpolate(min, this.targetScale, (float) duration);
    if (min < ((float) duration)) {
      float[] current = cropImageView.b;
      cropImageView.h(offsetX - (current[0] - this.startX), offsetY - (current[1] - this.startY));
      if (!this.animateScale) {
        cropImageView.o(this.startScale + scaleOffset, CropImageView.i(cropImageView).centerX(), CropImageView.i(cropImageView).centerY());
      }
      if (!cropImageView.m(cropImageView.a_3)) {
        keepRunning = true;
      }
      if (keepRunning) {
        cropImageView.post(this);
      }
    }
  }

  public CropAnimation(CropImageView cropImageView, long durationMs, float startX, float startY, float targetX, float targetY, float startScale, float targetScale, boolean animateScale) {
    this.viewRef = new WeakReference(cropImageView);
    this.durationMs = durationMs;
    this.startTime = System.currentTimeMillis();
    this.startX = startX;
    this.startY = startY;
    this.targetX = targetX;
    this.targetY = targetY;
    this.startScale = startScale;
    this.targetScale = targetScale;
    this.animateScale = animateScale;
  }
}
