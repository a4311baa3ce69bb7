/*
 * Keeps white page data as an editable draft: a photo path, camera resolution, focal length,
 * sensor size, gravity and gyroscope vectors, and a set of points. overrideWithCaptureData loads
 * everything except the points from a WhitePageCapture, copyIn passes the state to another draft,
 * and clear resets it. Equality and hashing use the photo, camera values and points, but not the
 * sensor vectors. prepareForCreation always throws, so a draft cannot be used to create a project
 * directly.
 */
package com.talrerel.osmose.core.model.objects.runtime.environments.drafts;

import app.geometry.FloatPoint;
import app.geometry.IntPoint;
import app.geometry.Vector32;

import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.objects.runtime.environments.EnvironmentInterface;
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture;

import static app.util2.CommonUtils.combineHash;
import static app.util2.CommonUtils.compareStrings;
import static app.util2.CommonUtils.equalsNullable;

/** Environment holding white page capture data as a draft. */
@SuppressWarnings("NullableProblems")
public class WhitePageDraft implements EnvironmentInterface<WhitePageDraft> {

  /// Info
  private String capturePhoto;
  /**
   * Final objects changed in place by setCameraInfo and clear, so references handed out by the
   * getters stay valid after either call.
   */
  private final IntPoint maxCameraResolution = new IntPoint(0, 0);
  private final FloatPoint focalLength = new FloatPoint();
  private final FloatPoint sensorSize = new FloatPoint();
  /// Image info.
  private Vector32 gravity;
  private Vector32 gyroscope;
  /// White page points.
  private final WhitePagePoints points = new WhitePagePoints();

  /**
   * Resets every field to its starting value; camera values go back to zero rather than null.
   */
  @Override
  public void clear() {
    capturePhoto = null;
    maxCameraResolution.x = 0;
    maxCameraResolution.y = 0;
    focalLength.x = 0.0F;
    focalLength.y = 0.0F;
    sensorSize.x = 0.0F;
    sensorSize.y = 0.0F;

    setSensorInfo(null, null);
    points.clear();
  }

  /**
   * Delegates to environmentHashCode so hashCode and environmentEquals stay consistent.
   */
  @Override
  public int hashCode() {
    return environmentHashCode();
  }

  @Override
  public int environmentHashCode() {
    // Gravity and gyroscope are left out, matching environmentEquals, so drafts differing only in
    // sensor vectors hash and compare as equal.
    int hashCode = combineHash(0, capturePhoto);
    hashCode = combineHash(hashCode, maxCameraResolution);
    hashCode = combineHash(hashCode, focalLength);
    hashCode = combineHash(hashCode, sensorSize);
    hashCode = combineHash(hashCode, points);
    return hashCode;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    WhitePageDraft that = (WhitePageDraft) obj;
    return environmentEquals(that);
  }

  public FloatPoint focalLength() {
    return focalLength;
  }

  public Vector32 gravity() {
    return gravity;
  }

  public Vector32 gyroscope() {
    return gyroscope;
  }

  @Override
  public boolean isEmpty() {
    // A draft counts as empty when the file service finds no file for the photo path, so a path to
    // a deleted file is empty too.
    return Model.files().fileIfExist(capturePhoto) == null;
  }

  public IntPoint maxCameraResolution() {
    return maxCameraResolution;
  }

  /**
   * The points are not touched, so any points already in this draft remain after the override.
   */
  public final void overrideWithCaptureData(WhitePageCapture source) {
    setPhoto(source.photoToDisplay());
    setCameraInfo(source.maxCameraResolution(), source.focalLength(), source.sensorSize());
    setSensorInfo(source.gravity(), source.gyroscope());
  }

  @Override
  public void prepareForCreation(boolean sourceFromCamera) {
    // Always throws; a WhitePageCapture must be built from this draft before saving.
    throw new UnsupportedOperationException(
        "This is a white page draft and should not be used to create a project."
            + " Convert it to a white page capture before saving it.");
  }

  public FloatPoint sensorSize() {
    return sensorSize;
  }

  public final void setPhoto(String capture) {
    this.capturePhoto = capture;
  }

  public final void setSensorInfo(Vector32 gravity, Vector32 gyroscope) {
    this.gravity = gravity;
    this.gyroscope = gyroscope;
  }

  public final void setCameraInfo(IntPoint maxCameraResolution, FloatPoint focalLength, FloatPoint sensorSize) {
    this.maxCameraResolution.x = maxCameraResolution.x;
    this.maxCameraResolution.y = maxCameraResolution.y;
    this.focalLength.x = focalLength.x;
    this.focalLength.y = focalLength.y;
    this.sensorSize.x = sensorSize.x;
    this.sensorSize.y = sensorSize.y;
  }

  ///
  /// EnvironmentInterface
  ///

  @Override
  public int compareTo(WhitePageDraft obj) {
    // Orders by photo path only, so two drafts can compare as 0 while equals reports them as
    // different.
    return compareStrings(capturePhoto, obj.capturePhoto);
  }

  @Override
  public void copyIn(WhitePageDraft target) {
    // Points are passed via WhitePagePoints.copyIn, which shares the same points array, and
    // gravity and gyroscope are shared by reference; only the camera values are copied.
    target.setPhoto(capturePhoto);
    points.copyIn(target.points);
    target.setCameraInfo(maxCameraResolution, focalLength, sensorSize);
    target.setSensorInfo(gravity, gyroscope);
  }

  @Override
  public boolean environmentEquals(WhitePageDraft other) {
    // Checks fields in the same order as environmentHashCode and stops at the first difference.
    if (!equalsNullable(capturePhoto, other.capturePhoto)) {
      return false;
    }
    if (!equalsNullable(maxCameraResolution, other.maxCameraResolution)) {
      return false;
    }
    if (!equalsNullable(this.focalLength, other.focalLength)) {
      return false;
    }
    if (!equalsNullable(this.sensorSize, other.sensorSize)) {
      return false;
    }
    if (!equalsNullable(points, other.points)) {
      return false;
    }
    return true;
  }

  /**
   * A draft keeps no ids, so there is nothing to clear.
   */
  @Override
  public void removeAllIds() {
    // Nothing to remove.
  }

  @Override
  public String mainPhoto() {
    return capturePhoto;
  }
}
