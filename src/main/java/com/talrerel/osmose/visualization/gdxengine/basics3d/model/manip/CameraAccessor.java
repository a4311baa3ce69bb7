/*
 * Lets a tween engine animate a TrackballManipulator camera through eye, center, up, distance and
 * azimuth values. getValues reads the trackball's eye and up vectors, and setValues writes them
 * back after changing one quantity. rectifyUp is then applied to the new eye. The azimuth helpers
 * convert between spherical theta and a rotation in degrees. ROTATION_AROUND_CENTER measures
 * around the static center given to setCenter, shared by all instances, instead of the trackball's
 * own center.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import aurelienribon.tweenengine.TweenAccessor;
import coords.SphericalCoords;
import app.geometry.Vector32;

public class CameraAccessor implements TweenAccessor<TrackballManipulator> {

  public static final int CENTER_XYZ = 4;
  public static final float CIRCLE_QUARTER_DEGREES = 90f;
  public static final int DISTANCE_FROM_CENTER = 7;
  private static final float ONE_CIRCLE_AND_A_QUARTER_DEGREES = 450f;
  private static final int POSITION_XYZ = 3;
  public static final int POSITION_Y = 2;
  public static final int ROTATION_AROUND_CENTER = 6;
  private static final int ROTATION_AROUND_CENTER_CAMERA = 1;
  public static final int UP_CAMERA = 5;
  /**
   * Stays null until setCenter is called. While null, ROTATION_AROUND_CENTER reads zero values and
   * writes nothing.
   */
  private static Vector32 center;

  // Azimuth of the position in degrees, wrapped into one circle
  public static float getCurrentRotation(Vector32 position) {
    SphericalCoords tmp = new SphericalCoords();
    tmp.set(position.x, position.y, position.z);

    // Maps theta to 450 minus theta in degrees, mod 360. For example, theta 0 gives 90 and theta
    // 90° gives 0. This is the inverse of setRotation.
    return ((float) (ONE_CIRCLE_AND_A_QUARTER_DEGREES -
        Math.toDegrees(tmp.theta)) %
      360f);
  }

  public static void setCenter(final Vector32 center) {
    CameraAccessor.center = center;
  }

  /**
   * Keeps the radius and polar angle of position relative to center, replaces only theta with 90
   * minus degrees, then moves the result back by center. It writes into position and returns that
   * same object.
   */
  public static Vector32 setRotation(final float degrees, final Vector32 position,
    final Vector32 center) {
    final Vector32 centeredPosition = position.copy();
    centeredPosition.sub(center);
    float tmpX = centeredPosition.x;
    float tmpY = centeredPosition.y;
    float tmpZ = centeredPosition.z;
    SphericalCoords tmp = new SphericalCoords();
    tmp.set(tmpX, tmpY, tmpZ);
    tmp.theta = Math.toRadians(-degrees + CIRCLE_QUARTER_DEGREES);
    Vector32 target = tmp.toCartesian();
    position.set(target.x, target.y, target.z);
    position.add(center.x, center.y, center.z);

    return position;
  }

  @Override
  public int getValues(final TrackballManipulator trackball, final int tweenType,
    final float[] returnValues) {
    Vector32 eye = new Vector32();
    Vector32 center = trackball.getCenter();

    Vector32 up = new Vector32();
    trackball.get(eye, new Vector32(), up);

    // Unknown tween types return -1.
    int result = -1;

    switch (tweenType) {
      case ROTATION_AROUND_CENTER_CAMERA:
        Vector32 centeredPosition = eye.copy();
        centeredPosition.sub(trackball.getCenter());
        returnValues[0] = CameraAccessor.getCurrentRotation(centeredPosition);
        result = 1;
        break;
      case POSITION_Y:
        returnValues[0] = eye.y;
        result = 1;
        break;
      case POSITION_XYZ:
        returnValues[0] = eye.x;
        returnValues[1] = eye.y;
        returnValues[2] = eye.z;
        result = 3;
        break;
      case CENTER_XYZ:
        returnValues[0] = center.x;
        returnValues[1] = center.y;
        returnValues[2] = center.z;
        result = 3;
        break;
      case UP_CAMERA:
        returnValues[0] = up.x;
        returnValues[1] = up.y;
        returnValues[2] = up.z;
        result = 3;
        break;
      case ROTATION_AROUND_CENTER:
        if (CameraAccessor.center != null) {
          Vector32 tmp2 = eye.copy();
          tmp2.sub(CameraAccessor.center);
          returnValues[0] = CameraAccessor.getCurrentRotation(tmp2);
          result = 1;
        } else {
          // Reports zero values because no shared center has been set.
          result = 0;
        }

        break;
      case DISTANCE_FROM_CENTER:
        returnValues[0] = center.distance(eye);
        result = 1;
        break;
      default:
        break;
    }

    return result;
  }

  @Override
  public void setValues(final TrackballManipulator trackball, final int tweenType,
    final float[] newValues) {
    Vector32 eye = new Vector32();
    Vector32 nullPos = new Vector32();
    Vector32 up = new Vector32();
    Vector32 center = trackball.getCenter();
    trackball.get(eye, nullPos, up);

    switch (tweenType) {
      case ROTATION_AROUND_CENTER_CAMERA:
        // setRotation already mutated eye in place, so this set copies eye onto itself.
        eye.set(CameraAccessor.setRotation(newValues[0], eye, trackball.getCenter()));
        trackball.set(eye, nullPos, up);
        break;
      case POSITION_Y:
        eye.y = newValues[0];
        trackball.set(eye, nullPos, up);
        break;
      case CENTER_XYZ:
        // Only the center moves, and the eye is not passed back to the trackball.
        trackball.setCenter(new Vector32(newValues[0], newValues[1], newValues[2]));
        break;
      case POSITION_XYZ:
        eye.set(newValues[0], newValues[1], newValues[2]);
        trackball.set(eye, nullPos, up);
        break;
      case UP_CAMERA:
        up.set(new Vector32(newValues[0], newValues[1], newValues[2]));
        trackball.set(eye, nullPos, up);
        break;
      case ROTATION_AROUND_CENTER:
        if (CameraAccessor.center != null) {
          eye.set(CameraAccessor.setRotation(newValues[0], eye, CameraAccessor.center));
          trackball.set(eye, nullPos, up);
        }

        break;
      case DISTANCE_FROM_CENTER:
        // The new eye is center plus the second vector filled by trackball.get, negated and
        // multiplied by the tweened value. For example, a center of (0,0,0), a vector of (0,0,-1)
        // and a value of 5 give (0,0,5).
        Vector32 centeredPos = center.copy();
        Vector32 displacement = nullPos.copy();
        displacement.scale(-1.0f);
        centeredPos.add((Vector32) displacement.scale(newValues[0]));
        eye.set(centeredPos);
        trackball.set(eye, nullPos, up);
        break;
      default:
        break;
    }

    // Runs after every tween type, including unknown ones and CENTER_XYZ, using the eye as it was
    // read or updated here.
    trackball.rectifyUp(eye);
  }
}
