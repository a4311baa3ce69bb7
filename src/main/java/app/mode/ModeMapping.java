/*
 * NONE gets 1 and TOUSALON gets 2; each store catches NoSuchFieldError, so a constant absent at
 * run time leaves its slot at 0.
 */
package app.mode;

/**
 * Maps {@link DisplayMode} ordinals to switch case indices.
 */
public abstract class ModeMapping {
  public static final int[] $SwitchMap$app$mode$DisplayMode;

  static {
    int[] mapping = new int[DisplayMode.values().length];
    try {
      mapping[DisplayMode.NONE.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      mapping[DisplayMode.TOUSALON.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$app$mode$DisplayMode = mapping;
  }
}
