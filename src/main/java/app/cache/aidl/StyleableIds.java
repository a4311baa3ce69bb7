/*
 * Holds seven fixed int arrays of attribute resource ids, sized 13, 4, 1, 1, 4, 3 and 19.
 */
package app.cache.aidl;

/**
 * Styleable attribute id arrays.
 */
public abstract class StyleableIds {
  /**
   * Only the array references are final; the elements can still be written, and any write is seen
   * by every reader of the shared array.
   */
  public static final int[] ATTRS_PRIMARY = {
    16843071,
    16843072,
    2130968751,
    2130968752,
    2130968753,
    2130968755,
    2130968756,
    2130968757,
    2130968924,
    2130968925,
    2130968927,
    2130968928,
    2130968930
  };
  public static final int[] ATTRS_SECONDARY = {
    2130968992,
    2130968993,
    2130969443,
    2130969456
  };
  public static final int[] ATTRS_THIRD = {2130968640};
  public static final int[] ATTRS_FOURTH = {2130969576};
  public static final int[] ATTRS_FIFTH = {
    2130969010,
    2130969011,
    2130969015,
    2130969018,
  };
  public static final int[] ATTRS_SIXTH = {
    2130969153,
    2130969189,
    2130969862,
  };
  public static final int[] ATTRS_SEVENTH = {
    16842752,
    16842970,
    2130969142,
    2130969190,
    2130969191,
    2130969192,
    2130969193,
    2130969194,
    2130969195,
    2130969196,
    2130969197,
    2130969198,
    2130969199,
    2130969200,
    2130969201,
    2130969539,
    2130969542,
    2130969728,
    2130969868
  };
}
