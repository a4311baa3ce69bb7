/*
 * Holds the data of one white page capture on top of what BaseCapture keeps: a detected page
 * string, camera resolution, focal length, sensor size, and gravity and gyroscope vectors, always
 * with type WHITEPAGE and mode FREEZE_WHITE_PAGE. copy builds a fresh instance and fills it
 * through copyIn, which first lets the base class copy its own state and then copies these fields.
 * copyInWithNewFiles runs copyIn and then asks the base class to copy files as well.
 */
package com.talrerel.osmose.core.model.objects.runtime.environments.captures;

import app.geometry.FloatPoint;
import app.geometry.IntPoint;
import app.geometry.PropertySource;
import app.geometry.Vector32;

import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

import java.util.Date;

/** WhitePage capture. */
@SuppressWarnings({"unused", "NullableProblems"})
public class WhitePageCapture extends BaseCapture {

  /// White page.
  private String detectedPage;
  // These three are final and created once, so setCameraInfo overwrites their x and y instead of
  // replacing the objects.
  private final IntPoint maxCameraResolution = new IntPoint(0, 0);
  private final FloatPoint focalLength = new FloatPoint();
  private final FloatPoint sensorSize = new FloatPoint();
  /// Sensors.
  private Vector32 gravity;
  private Vector32 gyroscope;

  public WhitePageCapture() {
    super(CaptureType.WHITEPAGE, Mode3d.FREEZE_WHITE_PAGE);
  }

  public WhitePageCapture(long id, Date date) {
    super(CaptureType.WHITEPAGE, Mode3d.FREEZE_WHITE_PAGE, id, date);
  }

  @SuppressWarnings("CloneDoesntCallSuperClone")
  @Override
  public WhitePageCapture copy() {
    final WhitePageCapture copy = new WhitePageCapture();
    copyIn(copy);
    return copy;
  }

  // Builds an empty capture and lets the base class fill it from the source; fields of this class
  // are only set if fillFromConverter sets them.
  public static WhitePageCapture from(PropertySource source) {
    final WhitePageCapture result = new WhitePageCapture();
    fillFromConverter(result, source);
    return result;
  }

  /**
   * Copy this object into another one, without copying files.
   *
   * @param target Copy's target, which will be modified.
   */
  public void copyIn(WhitePageCapture target) {
    // Base state is copied first so that the white page fields below are written on top of it.
    super.copyIn(target);

    // White page.
    target.setDetectedPage(detectedPage);
    // Camera info is copied by value, while gravity and gyroscope below are shared by reference
    // with the target.
    target.setCameraInfo(
        maxCameraResolution, focalLength, sensorSize);
    target.setGravity(gravity);
    target.setGyroscope(gyroscope);
  }

  /**
   * Copy this object into another one, copying files.
   *
   * @param target Copy's target, which will be modified.
   */
  public void copyInWithNewFiles(WhitePageCapture target) {
    // copyIn must run first so that the target already holds this capture's data when its files
    // are copied.
    copyIn(target);
    super.copyFiles(target);
  }

  public final String detectedPage() {
    return detectedPage;
  }

  public final void setDetectedPage(String detectedPage) {
    this.detectedPage = detectedPage;
  }

  // Returns the live object, so changes made by the caller change this capture.
  public final IntPoint maxCameraResolution() {
    return maxCameraResolution;
  }

  public final FloatPoint focalLength() {
    return focalLength;
  }

  public final FloatPoint sensorSize() {
    return sensorSize;
  }

  public final Vector32 gravity() {
    return gravity;
  }

  public final void setGravity(Vector32 gravity) {
    this.gravity = gravity;
  }

  public final Vector32 gyroscope() {
    return gyroscope;
  }

  public final void setGyroscope(Vector32 gyroscope) {
    this.gyroscope = gyroscope;
  }

  // Copies each coordinate into this capture's own objects, so later changes to the arguments do
  // not reach it.
  public final void setCameraInfo(
      IntPoint maxCameraResolution,
      FloatPoint focalLength,
      FloatPoint sensorSize) {
    this.maxCameraResolution.x = maxCameraResolution.x;
    this.maxCameraResolution.y = maxCameraResolution.y;
    this.focalLength.x = focalLength.x;
    this.focalLength.y = focalLength.y;
    this.sensorSize.x = sensorSize.x;
    this.sensorSize.y = sensorSize.y;
  }
}
