package app.navigation.drawer;

/**
 * Maps LoadStateDrawer3 ordinals to case numbers 1 to 3. A missing constant leaves its slot at 0.
 */
public abstract class LoadStateSwitchMaps {
  public static final int[] $SwitchMap$app$navigation$drawer$LoadStateDrawer3;

  static {
    int[] iArr = new int[LoadStateDrawer3.values().length];
    try {
      iArr[LoadStateDrawer3.IDLE.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[LoadStateDrawer3.FAILURE.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[LoadStateDrawer3.SUCCESS.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$navigation$drawer$LoadStateDrawer3 = iArr;
  }
}
