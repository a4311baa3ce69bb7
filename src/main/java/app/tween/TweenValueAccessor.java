/*
 * Bridges the tween engine to TweenTarget objects by casting each target and passing the value
 * array through. The tween type is ignored, and a target of any other class fails the cast.
 */
package app.tween;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween accessor that reads and writes tweened values through {@link TweenTarget}.
 */
public final class TweenValueAccessor implements TweenAccessor {

  public TweenValueAccessor() {}

  @Override
  public int getValues(final Object target, final int tweenType, final float[] returnValues) {
    final TweenTarget obj = (TweenTarget) target;
    obj.getValues(returnValues);
    return returnValues.length;
  }

  @Override
  public void setValues(final Object target, final int tweenType, final float[] newValues) {
    final TweenTarget obj = (TweenTarget) target;
    obj.setValues(newValues);
  }
}
