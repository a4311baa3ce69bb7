package app.navigation.drawer;

/**
 * Maps FormState ordinals to case numbers 1 to 3. A missing constant leaves its slot at 0.
 */
public abstract class LoadStateSwitchMaps {
  public static final int[] $SwitchMap$app$navigation$drawer$LoadStateDrawer3;

  static {
    int[] iArr = new int[FormState.values().length];
    try {
      iArr[FormState.IDLE.ordinal()] = 1;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[FormState.FAILURE.ordinal()] = 2;
    } catch (NoSuchFieldError unused) {
    }
    try {
      iArr[FormState.SUCCESS.ordinal()] = 3;
    } catch (NoSuchFieldError unused) {
    }
    $SwitchMap$app$navigation$drawer$LoadStateDrawer3 = iArr;
  }
}
