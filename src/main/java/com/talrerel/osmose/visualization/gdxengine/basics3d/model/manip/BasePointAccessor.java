/*
 * Tweens a point's scale under the ALPHA tween type and switches the point's visibility to follow
 * it, so a scale tweened to zero hides the point.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import app.poi.PoiObject;
import aurelienribon.tweenengine.TweenAccessor;

public class BasePointAccessor<PointClass extends PoiObject>
  implements TweenAccessor<PointClass> {

  public static final int ALPHA = 0;

  @Override
  public int getValues(final PointClass poi, final int tweenType,
    final float[] returnValues) {
    // Unknown tween types report zero values and leave returnValues untouched.
    int result = 0;

    switch (tweenType) {
      case ALPHA:
        returnValues[0] = poi.scale;
        result = 1;
        break;
      default:
        break;
    }

    return result;
  }

  @Override
  public void setValues(final PointClass poi, final int tweenType,
    final float[] newValues) {
    switch (tweenType) {
      case ALPHA:
        // Only an exact zero hides the point. A nonzero value calls show only when the point is
        // hidden. The scale is set in both cases, zero included.
        if (newValues[0] == 0) {
          poi.hide();
        } else if (!poi.getVisibility()) {
          poi.show();
        }

        poi.setScale2(newValues[0]);
        break;
      default:
        break;
    }
  }
}
